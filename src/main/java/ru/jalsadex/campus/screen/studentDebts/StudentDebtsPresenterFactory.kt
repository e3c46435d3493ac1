/*
 * Lets Circuit build the debts presenter. The factory is added to the app-scope set of presenter
 * factories, and when asked for a presenter it answers only for the debts screen.
 */
package ru.jalsadex.campus.screen.studentDebts

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(scope = AppScope::class, multibinding = true)
class StudentDebtsPresenterFactory(
    private val provider: () -> StudentDebtsPresenter,
) : Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): Presenter<*>? =
        when (screen) {
            // Each request gets a fresh presenter from the injected provider. Other screens get
            // null, which leaves them to other factories.
            StudentDebtsScreen -> provider()
            else -> null
        }
}
