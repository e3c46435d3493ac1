/*
 * Contributes AcademicPerformanceFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformanceFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(AcademicPerformanceFactory::class)
public interface RuJalsadexCampusScreenAcademicPerformanceAcademicPerformanceFactory {
  @IntoSet
  @Provides
  public fun provideAcademicPerformanceFactoryFactoryMultibinding(academicPerformanceFactory: AcademicPerformanceFactory):
      Ui.Factory = academicPerformanceFactory
}
