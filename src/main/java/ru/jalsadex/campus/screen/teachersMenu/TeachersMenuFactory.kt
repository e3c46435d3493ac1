/*
 * Supplies the Circuit UI for the teachers menu. The class is bound into the app-scope set of
 * Ui.Factory instances, and Circuit asks factories for a Ui for each screen. This factory answers
 * only for TeachersMenuScreen, rendering its State with TeachersMenu.
 */
package ru.jalsadex.campus.screen.teachersMenu

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class TeachersMenuFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        // Returning null for any other screen leaves it to the other factories in the set.
        return when (screen) {
            is TeachersMenuScreen -> ui<TeachersMenuScreen.State> { state, modifier ->
                TeachersMenu(state, modifier)
            }
            else -> null
        }
    }
}
