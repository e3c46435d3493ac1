/*
 * Supplies the Circuit UI for LessonAttendanceScreen. The factory is bound into the app-scoped set
 * of Ui.Factory instances, from which Circuit picks the factory that handles a given screen.
 */
package ru.jalsadex.campus.screen.lessonAttendance

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(scope = AppScope::class, multibinding = true)
class LessonAttendanceFactory : Ui.Factory {

    /**
     * Any other screen returns null, so another factory can handle it. A match wraps
     * LessonAttendance, passing it the presenter's state and the caller's modifier.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        return when (screen) {
            is LessonAttendanceScreen -> {
                ui<LessonAttendanceScreen.State> { state, modifier ->
                    LessonAttendance(state, modifier)
                }
            }

            else -> null
        }
    }
}
