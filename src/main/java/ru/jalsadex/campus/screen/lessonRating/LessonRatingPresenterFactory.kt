/*
 * Gives Circuit a presenter for LessonRatingScreen by passing the screen and its navigator to an
 * injected creation function; the factory joins the app-scope set of presenter factories.
 */
package ru.jalsadex.campus.screen.lessonRating

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@ContributesBinding(AppScope::class, multibinding = true)
@Inject
class LessonRatingPresenterFactory(
    private val factory: (LessonRatingScreen, Navigator) -> LessonRatingPresenter,
): Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext
    ): Presenter<*>? {
        // Null means the screen belongs to another presenter factory.
        if(screen !is LessonRatingScreen) return null

        // The type check above smart-casts the screen, so it can be passed as LessonRatingScreen.
        return factory(screen, navigator)
    }
}
