/*
 * Gives Circuit the presenter for ApplicantSectionScreen through an injected function. The
 * function takes the navigator as the assisted argument, and other injected dependencies are
 * filled in by the graph. The factory is added to the app-scope set of presenter factories.
 */
package ru.jalsadex.campus.screen.applicantSection

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class ApplicantSectionPresenterFactory(
    private val factory: (Navigator) -> ApplicantSectionPresenter,
) : Presenter.Factory {
  override fun create(
      screen: Screen,
      navigator: Navigator,
      context: CircuitContext
  ): Presenter<*>? =
      when (screen) {
        // Other screens return null, so another factory in the set can handle them.
        ApplicantSectionScreen -> factory(navigator)
        else -> null
      }
}
