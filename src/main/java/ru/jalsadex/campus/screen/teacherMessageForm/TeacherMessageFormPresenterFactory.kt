/*
 * Creates the presenter for TeacherMessageFormScreen and returns null for every other screen, so
 * Circuit asks the other contributed presenter factories.
 */
package ru.jalsadex.campus.screen.teacherMessageForm

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class TeacherMessageFormPresenterFactory(
    private val factory: (navigator: Navigator, screen: TeacherMessageFormScreen) -> TeacherMessageFormPresenter,
) : Presenter.Factory {

    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): Presenter<*>? = when (screen) {
        is TeacherMessageFormScreen -> factory(navigator, screen)

        else -> null
    }
}
