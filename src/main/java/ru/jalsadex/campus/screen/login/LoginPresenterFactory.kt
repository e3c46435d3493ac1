/*
 * Adds a Circuit presenter factory to the app-scope multibinding set. kotlin-inject supplies a
 * function that builds LoginPresenter from a Navigator and fills its other dependencies. The
 * factory calls it only for LoginScreen and otherwise returns null.
 */
package ru.jalsadex.campus.screen.login

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(scope = AppScope::class, multibinding = true)
class LoginPresenterFactory(
    private val factory: (Navigator) -> LoginPresenter,
) : Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): Presenter<*>? {
        return when (screen) {
            // Each create call builds a new presenter bound to the navigator Circuit passes in.
            LoginScreen -> factory(navigator)
            else -> null
        }
    }
}
