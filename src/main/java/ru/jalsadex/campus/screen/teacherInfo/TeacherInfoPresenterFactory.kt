/*
 * Contributes one of the app's Circuit presenter factories. create builds a TeacherInfoPresenter
 * for TeacherInfoScreen through the injected function that takes the navigator, and returns null
 * for any other screen so Circuit can ask other factories.
 */
package ru.jalsadex.campus.screen.teacherInfo

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class TeacherInfoPresenterFactory(
    private val factory: (Navigator) -> TeacherInfoPresenter,
) : Presenter.Factory {

    @Suppress("ReturnCount")
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): Presenter<*>? {
        return if (screen == TeacherInfoScreen) factory(navigator) else null
    }
}
