/*
 * Supplies the UI for ScheduleScreen by wrapping the Schedule composable and passing the
 * presenter's State and modifier through; any other screen gets null, so other factories
 * contributed to the AppScope set can handle it.
 */
package ru.jalsadex.campus.screen.schedule

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(multibinding = true, scope = AppScope::class)
class ScheduleFactory : Ui.Factory {
  override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
    ScheduleScreen -> ui<ScheduleScreen.State> { state, modifier ->
      Schedule(
        state = state,
        modifier = modifier,
      )
    }
    else -> null
  }
}
