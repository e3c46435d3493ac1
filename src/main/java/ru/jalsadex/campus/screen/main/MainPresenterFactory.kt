/*
 * Builds the MainPresenter for MainScreen from an injected function that takes Circuit's
 * Navigator. It returns null for other screens, so other Presenter.Factory bindings in the
 * AppScope set can handle them.
 */
package ru.jalsadex.campus.screen.main

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(multibinding = true, scope = AppScope::class)
class MainPresenterFactory(private val factory: (Navigator) -> MainPresenter) : Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext
    ): Presenter<*>? {
        return when (screen) {
            // Each call creates a new presenter tied to the navigator Circuit passes in. The
            // context argument is not read.
            MainScreen -> factory(navigator)
            else -> null
        }
    }
}
