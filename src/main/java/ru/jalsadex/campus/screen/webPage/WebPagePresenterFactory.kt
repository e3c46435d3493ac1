/*
 * Lets Circuit create a WebPagePresenter: the factory joins the AppScope set of Presenter.Factory
 * bindings and passes each WebPageScreen, with its navigator, to the injected creation function.
 */
package ru.jalsadex.campus.screen.webPage

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class WebPagePresenterFactory(
    private val factory: (Navigator, WebPageScreen) -> WebPagePresenter
) : Presenter.Factory {
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? {
        if (screen is WebPageScreen) {
            return factory(navigator, screen)
        }
        // Null tells Circuit this factory doesn't handle the screen, so another factory in the set
        // is asked.
        return null
    }
}
