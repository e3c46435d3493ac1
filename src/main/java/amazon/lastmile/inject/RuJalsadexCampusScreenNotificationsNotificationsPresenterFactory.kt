/*
 * Contributes NotificationsPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.notifications.NotificationsPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(NotificationsPresenterFactory::class)
public interface RuJalsadexCampusScreenNotificationsNotificationsPresenterFactory {
  @IntoSet
  @Provides
  public fun provideNotificationsPresenterFactoryFactoryMultibinding(notificationsPresenterFactory: NotificationsPresenterFactory):
      Presenter.Factory = notificationsPresenterFactory
}
