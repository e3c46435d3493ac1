/*
 * Hands Circuit a SettingsPresenter for SettingsScreen and returns null for any other screen, so
 * other registered factories can answer. The injected lambda builds each presenter with the
 * navigator as its assisted argument, while the injector supplies the other dependencies.
 */
package ru.jalsadex.campus.screen.settings

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@ContributesBinding(AppScope::class, multibinding = true)
@Inject
class SettingsPresenterFactory(private val factory: (Navigator) -> SettingsPresenter) : Presenter.Factory {
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? =
        if (screen == SettingsScreen) factory(navigator)
        else null
}
