/*
 * Contributes NotificationsFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.notifications.NotificationsFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(NotificationsFactory::class)
public interface RuJalsadexCampusScreenNotificationsNotificationsFactory {
  @IntoSet
  @Provides
  public fun provideNotificationsFactoryFactoryMultibinding(notificationsFactory: NotificationsFactory):
      Ui.Factory = notificationsFactory
}
