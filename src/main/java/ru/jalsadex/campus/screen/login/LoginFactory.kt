/*
 * Adds a Circuit UI factory to the app-scope multibinding set, where Circuit asks registered
 * factories for a screen's UI and uses one that returns non-null.
 */
package ru.jalsadex.campus.screen.login

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(scope = AppScope::class, multibinding = true)
class LoginFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        return when (screen) {
            // LoginScreen is matched by equality as a singleton object, and its state is drawn by
            // Login; any other screen gets null so another factory can answer.
            LoginScreen -> ui<LoginScreen.State> { state, modifier ->
                Login(state, modifier)
            }

            else -> null
        }
    }
}
