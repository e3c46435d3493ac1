/*
 * Contributes SchedulePresenterFactory to the Set<Presenter.Factory> multibinding of any component
 * that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.schedule.SchedulePresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(SchedulePresenterFactory::class)
public interface RuJalsadexCampusScreenScheduleSchedulePresenterFactory {
  @IntoSet
  @Provides
  public fun provideSchedulePresenterFactoryFactoryMultibinding(schedulePresenterFactory: SchedulePresenterFactory):
      Presenter.Factory = schedulePresenterFactory
}
