/*
 * Supplies Circuit's UI for WebPageScreen: the factory joins the AppScope set of Ui.Factory
 * bindings and answers only WebPageScreen, wrapping the WebPage composable so it receives the
 * presenter's state.
 */
package ru.jalsadex.campus.screen.webPage

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class WebPageFactory : Ui.Factory {
    /**
     * Returning null lets Circuit ask the other factories in the set about screens this one
     * doesn't handle.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
        is WebPageScreen -> {
            ui<WebPageScreen.State> { state, modifier -> WebPage(state = state, modifier = modifier) }
        }

        else -> null
    }
}
