/*
 * Supplies the notifications presenter to Circuit: for NotificationsScreen it builds a
 * NotificationsPresenter from the injected factory function, and for any other screen it returns
 * null.
 */
package ru.jalsadex.campus.screen.notifications

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@ContributesBinding(AppScope::class, multibinding = true)
@Inject
public class NotificationsPresenterFactory(
  private val factory: (Navigator) -> NotificationsPresenter,
) : Presenter.Factory {
  override fun create(
    screen: Screen,
    navigator: Navigator,
    context: CircuitContext,
  ): Presenter<*>? =
    when (screen) {
      // The factory function is called on each create, with the navigator given to that call, so
      // the presenter navigates through that navigator.
      NotificationsScreen -> factory(navigator)
      else -> null
    }
}
