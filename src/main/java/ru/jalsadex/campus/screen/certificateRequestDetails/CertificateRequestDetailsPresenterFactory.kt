/*
 * Plugs the certificate details presenter into Circuit's presenter lookup. The class is bound into
 * the app-scope set of presenter factories, and create builds a presenter through the injected
 * factory function only for a matching screen.
 */
package ru.jalsadex.campus.screen.certificateRequestDetails

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@ContributesBinding(AppScope::class, multibinding = true)
@Inject
class CertificateRequestDetailsPresenterFactory(
    private val factory: (navigator: Navigator, screen: CertificateRequestDetailsScreen) -> CertificateRequestDetailsPresenter,
) : Presenter.Factory {
    /**
     * Returning null for other screen types lets Circuit ask the other factories.
     */
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? {
        return when (screen) {
            is CertificateRequestDetailsScreen -> factory(navigator, screen)
            else -> null
        }
    }
}
