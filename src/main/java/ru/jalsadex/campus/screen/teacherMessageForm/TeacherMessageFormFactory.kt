/*
 * Builds the Compose UI for the teacher message form. When Circuit asks for a UI for a
 * TeacherMessageFormScreen, it returns a Ui that renders TeacherMessageForm from the presenter's
 * State and a modifier.
 */
package ru.jalsadex.campus.screen.teacherMessageForm

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class TeacherMessageFormFactory : Ui.Factory {

    /**
     * Returning null for any other screen lets Circuit try the other contributed UI factories.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
        is TeacherMessageFormScreen -> ui<TeacherMessageFormScreen.State> { state, modifier ->
            TeacherMessageForm(state, modifier)
        }

        else -> null
    }
}
