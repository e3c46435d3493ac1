/*
 * Joins the app's set of Circuit presenter factories. When Circuit asks for a presenter, it builds
 * a TeachersMenuPresenter through the injected factory function for a TeachersMenuScreen. For any
 * other screen it returns null, so that Circuit moves on to the next factory.
 */
package ru.jalsadex.campus.screen.teachersMenu

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(scope = AppScope::class, multibinding = true)
class TeachersMenuPresenterFactory(
    private val factory: (
        navigator: Navigator,
        screen: TeachersMenuScreen,
    ) -> TeachersMenuPresenter
) : Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext
    ): Presenter<*>? = when (screen) {
        is TeachersMenuScreen -> factory(navigator, screen)
        else -> null
    }
}
