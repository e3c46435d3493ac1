/*
 * Creates the profile presenter for Circuit by passing the current navigator into an injected
 * function that builds a ProfilePresenter. It is bound into the app-scope presenter factory set
 * and returns null for any other screen.
 */
package ru.jalsadex.campus.screen.profile

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class ProfilePresenterFactory(private val factory: (Navigator) -> ProfilePresenter) : Presenter.Factory {
    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): Presenter<*>? =
        when (screen) {
            ProfileScreen -> factory(navigator)
            else -> null
        }
}
