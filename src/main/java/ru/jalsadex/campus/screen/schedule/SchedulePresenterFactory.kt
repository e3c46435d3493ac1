/*
 * Supplies SchedulePresenter to Circuit: for ScheduleScreen it builds one with the navigator
 * through the injected factory function, and for any other screen it returns null so other
 * factories in the AppScope set can answer.
 */
package ru.jalsadex.campus.screen.schedule

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(multibinding = true, scope = AppScope::class)
class SchedulePresenterFactory(
  private val factory: (Navigator) -> SchedulePresenter,
) : Presenter.Factory {
  override fun create(
    screen: Screen,
    navigator: Navigator,
    context: CircuitContext,
  ): Presenter<*>? = when (screen) {
    ScheduleScreen -> factory(navigator)
    else -> null
  }
}
