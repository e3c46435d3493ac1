package ru.jalsadex.campus.screen.teachers

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

/**
 * Registered as a multibound Ui.Factory in the app scope; other screens get null so Circuit asks
 * the next factory.
 */
@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class TeachersFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        return when (screen) {
            is TeachersScreen -> ui<TeachersScreen.State> { state, modifier ->
                Teachers(state, modifier)
            }
            else -> null
        }
    }
}
