/*
 * Tells Circuit how to render MainScreen by wrapping the Main composable. It returns null for any
 * other screen so that other Ui factories in the same AppScope multibinding can claim it.
 */
package ru.jalsadex.campus.screen.main

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(multibinding = true, scope = AppScope::class)
class MainFactory : Ui.Factory {
    override fun create(
        screen: Screen,
        context: CircuitContext
    ): Ui<*>? {
        return when (screen) {
            // MainScreen is a data object, so this branch matches its single instance. The ui
            // builder passes the MainScreen.State from the presenter and the modifier straight to
            // Main.
            MainScreen -> ui<MainScreen.State> { state, modifier ->
                Main(state, modifier)
            }

            else -> null
        }
    }
}
