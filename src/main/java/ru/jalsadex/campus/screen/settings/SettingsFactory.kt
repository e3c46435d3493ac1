/*
 * Supplies Circuit with the UI for SettingsScreen. The factory is bound into the app-scope set of
 * Ui.Factory instances.
 */
package ru.jalsadex.campus.screen.settings

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@ContributesBinding(scope = AppScope::class, multibinding = true)
@Inject
class SettingsFactory() : Ui.Factory {
    override fun create(
        screen: Screen,
        context: CircuitContext
    ): Ui<*>? {
        return when (screen) {
            // SettingsScreen is matched by identity, as an object. Returning null for any other
            // screen lets Circuit try the other factories.
            SettingsScreen -> ui<SettingsScreen.State> { state, modifier ->
                Settings(state, modifier)
            }

            else -> null
        }
    }
}
