/*
 * Supplies Circuit with the composable UI for StudentLessonCheckInScreen. It joins the app-scoped
 * set of Ui factories and returns null for every other screen, so Circuit can try the remaining
 * factories.
 */
package ru.jalsadex.campus.screen.studentLessonCheckIn

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class StudentLessonCheckInFactory : Ui.Factory {

    override fun create(
        screen: Screen,
        context: CircuitContext,
    ): Ui<*>? {
        return when (screen) {
            // The ui<State> call wraps StudentLessonCheckIn so it gets the presenter's state as
            // StudentLessonCheckInScreen.State, along with the caller's modifier.
            StudentLessonCheckInScreen -> ui<StudentLessonCheckInScreen.State> { state, modifier ->
                StudentLessonCheckIn(state, modifier)
            }

            else -> null
        }
    }
}
