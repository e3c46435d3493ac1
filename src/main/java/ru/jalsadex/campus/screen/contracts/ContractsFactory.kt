/*
 * Tells Circuit how to draw ContractsScreen: asked for a screen's UI, it returns a renderer that
 * passes the presenter's State and the modifier to the Contracts composable, and returns null for
 * any other screen.
 */
package ru.jalsadex.campus.screen.contracts

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

/**
 * Joins the app-scope set of Ui.Factory bindings, next to the factories of other screens.
 */
@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class ContractsFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        return when (screen) {
            ContractsScreen -> ui<ContractsScreen.State> { state, modifier ->
                Contracts(state, modifier)
            }

            else -> null
        }
    }
}
