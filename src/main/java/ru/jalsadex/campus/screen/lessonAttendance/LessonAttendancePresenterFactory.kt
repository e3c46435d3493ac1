/*
 * Supplies the presenter for LessonAttendanceScreen and is bound into the app-scoped
 * Presenter.Factory set. The injected function builds a LessonAttendancePresenter from only the
 * screen and navigator, so the injector fills in the presenter's other dependencies.
 */
package ru.jalsadex.campus.screen.lessonAttendance

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(scope = AppScope::class, multibinding = true)
class LessonAttendancePresenterFactory(
    private val factory: (screen: LessonAttendanceScreen, navigator: Navigator) -> LessonAttendancePresenter
) : Presenter.Factory {

    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext
    ): Presenter<*>? {
        // The CircuitContext is not used. Any screen other than LessonAttendanceScreen yields
        // null, so Circuit can try other factories.
        return when (screen) {
            is LessonAttendanceScreen -> {
                factory(screen, navigator)
            }

            else -> null
        }
    }
}
