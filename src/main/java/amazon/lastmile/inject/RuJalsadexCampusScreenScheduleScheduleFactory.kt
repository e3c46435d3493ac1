/*
 * Contributes ScheduleFactory to the Set<Ui.Factory> multibinding of any component that inherits
 * this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.schedule.ScheduleFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(ScheduleFactory::class)
public interface RuJalsadexCampusScreenScheduleScheduleFactory {
  @IntoSet
  @Provides
  public fun provideScheduleFactoryFactoryMultibinding(scheduleFactory: ScheduleFactory):
      Ui.Factory = scheduleFactory
}
