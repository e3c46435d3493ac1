package ru.jalsadex.campus.screen.teachers

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

/**
 * Registered into the multibound factory set; the screen carries the options the list is
 * filtered by.
 */
@Inject
@ContributesBinding(scope = AppScope::class, multibinding = true)
class TeachersPresenterFactory(
    private val factory: (
        screen: TeachersScreen,
        navigator: Navigator,
    ) -> TeachersPresenter
) : Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext
    ): Presenter<*>? = when (screen) {
        is TeachersScreen -> factory(screen, navigator)
        else -> null
    }
}
