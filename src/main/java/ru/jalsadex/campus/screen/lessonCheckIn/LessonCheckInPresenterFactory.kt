/*
 * Adds to the app-scope set of Circuit presenter factories one that builds a
 * LessonCheckInPresenter for LessonCheckInScreen through an injected lambda, handing it the screen
 * and navigator.
 */
package ru.jalsadex.campus.screen.lessonCheckIn

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(multibinding = true, scope = AppScope::class)
class LessonCheckInPresenterFactory(
    private val factory: (
        screen: LessonCheckInScreen,
        navigator: Navigator,
    ) -> LessonCheckInPresenter,
) : Presenter.Factory {
    /**
     * The CircuitContext is ignored; any screen other than LessonCheckInScreen yields null so
     * another factory can handle it.
     */
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? {
        return when (screen) {
            is LessonCheckInScreen -> factory(screen, navigator)
            else -> null
        }
    }
}
