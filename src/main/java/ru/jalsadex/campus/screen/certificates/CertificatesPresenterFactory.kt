/*
 * Contributes a Circuit presenter factory to the app-scope multibinding that creates a
 * CertificatesPresenter for CertificatesScreen.
 */
package ru.jalsadex.campus.screen.certificates

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class CertificatesPresenterFactory(
    private val factory: (Navigator) -> CertificatesPresenter,
) : Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): Presenter<*>? {
        // Returns null for any other screen, so Circuit can try the other factories in the set.
        return when (screen) {
            CertificatesScreen -> factory(navigator)
            else -> null
        }
    }
}
