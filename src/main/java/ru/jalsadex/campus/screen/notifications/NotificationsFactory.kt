/*
 * Maps the notifications screen to its UI: this Circuit Ui.Factory answers only for
 * NotificationsScreen, rendering its State with Notifications, and returns null for every other
 * screen.
 */
package ru.jalsadex.campus.screen.notifications

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

/**
 * Multibinding adds this factory to the app-scoped set of Ui factories instead of making it the
 * only binding.
 */
@ContributesBinding(AppScope::class, multibinding = true)
@Inject
public class NotificationsFactory() : Ui.Factory {
  override fun create(screen: Screen, context: CircuitContext): Ui<*>? =
    when (screen) {
      NotificationsScreen -> ui<NotificationsScreen.State> { state, modifier ->
        Notifications(state, modifier)
      }
      else -> null
    }
}
