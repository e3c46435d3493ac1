/*
 * Gives Circuit a presenter for StudentLessonCheckInScreen. It joins the app-scoped set of
 * presenter factories and returns null for other screens, so another factory can handle them.
 */
package ru.jalsadex.campus.screen.studentLessonCheckIn

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class StudentLessonCheckInPresenterFactory(
    private val factory: (Navigator) -> StudentLessonCheckInPresenter,
) : Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): Presenter<*>? = when (screen) {
        // The injected function receives the navigator that Circuit passes for this screen, so
        // each presenter is built around that navigator.
        StudentLessonCheckInScreen -> factory(navigator)
        else -> null
    }
}
