/*
 * Creates the form presenter for Circuit: the injected factory function builds a
 * CertificateRequestFormPresenter from the navigator and screen, its assisted arguments, while its
 * use cases come from injection.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class CertificateRequestFormPresenterFactory(
    private val factory: (Navigator, CertificateRequestFormScreen) -> CertificateRequestFormPresenter
) : Presenter.Factory {
  override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? {
    // Null for any other screen type, so Circuit can fall through to another presenter factory.
    return when (screen) {
      is CertificateRequestFormScreen -> factory(navigator, screen)
      else -> null
    }
  }
}
