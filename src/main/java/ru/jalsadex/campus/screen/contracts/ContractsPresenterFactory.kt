/*
 * Builds the presenter for ContractsScreen: Circuit calls create with a screen and its navigator,
 * and for this screen the navigator goes to an injected function that constructs a
 * ContractsPresenter; other screens get null.
 */
package ru.jalsadex.campus.screen.contracts

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class ContractsPresenterFactory(
    private val factory: (Navigator) -> ContractsPresenter,
) : Presenter.Factory {
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? {
        return when(screen) {
            // Each call builds a new presenter bound to the navigator given for this screen.
            ContractsScreen -> factory(navigator)
            else -> null
        }
    }
}
