/*
 * Adds to the app-scope set of Circuit UI factories one that renders LessonCheckInScreen through
 * the LessonCheckIn composable, passing on the state and modifier it receives.
 */
package ru.jalsadex.campus.screen.lessonCheckIn

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(multibinding = true, scope = AppScope::class)
class LessonCheckInFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        // Returning null for any other screen lets Circuit try the remaining factories in the
        // multibound set.
        return when (screen) {
            is LessonCheckInScreen -> ui<LessonCheckInScreen.State> { state, modifier ->
                LessonCheckIn(state, modifier)
            }
            else -> null
        }
    }
}
