/*
 * Gives Circuit the UI for LessonRatingScreen by wrapping the LessonRating composable, which
 * receives the presenter's State and the modifier; the factory joins the app-scope set of UI
 * factories.
 */
package ru.jalsadex.campus.screen.lessonRating

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class LessonRatingFactory: Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        // Returning null tells Circuit this factory does not handle the screen, so the next
        // registered factory is tried.
        if(screen !is LessonRatingScreen) return null
        return ui<LessonRatingScreen.State> { state, modifier ->
            LessonRating(state, modifier)
        }
    }
}
