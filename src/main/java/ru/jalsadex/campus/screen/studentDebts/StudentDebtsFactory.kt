package ru.jalsadex.campus.screen.studentDebts

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class StudentDebtsFactory : Ui.Factory {
    /**
     * Returns null for any other screen so Circuit can ask the next factory in the multibinding set.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
        StudentDebtsScreen -> ui<StudentDebtsScreen.State> { state, modifier -> StudentDebts(state, modifier) }
        else -> null
    }
}
