/*
 * Builds the state for WebPageScreen by passing the screen's url through unchanged and turning the
 * close event into a pop of the back stack. The navigator and screen are assisted arguments,
 * supplied per screen by WebPagePresenterFactory rather than by the graph.
 */
package ru.jalsadex.campus.screen.webPage

import androidx.compose.runtime.Composable

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(WebPageScreen::class, AppScope::class)
@Inject
class WebPagePresenter(
    @Assisted private val navigator: Navigator,
    @Assisted private val screen: WebPageScreen
) : Presenter<WebPageScreen.State> {

    @Composable
    override fun present(): WebPageScreen.State {
        // Nothing is remembered here: each recomposition builds a fresh State and lambda, and the
        // url stays the same for a given screen instance.
        return WebPageScreen.State(
            url = screen.url,
            onEvent = { event ->
                when (event) {
                    is WebPageScreen.Event.CloseClicked -> navigator.pop()
                }
            }
        )
    }
}
