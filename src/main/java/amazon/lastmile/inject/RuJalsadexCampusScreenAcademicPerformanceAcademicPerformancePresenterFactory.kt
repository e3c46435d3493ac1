/*
 * Contributes AcademicPerformancePresenterFactory to the Set<Presenter.Factory> multibinding of
 * any component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformancePresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(AcademicPerformancePresenterFactory::class)
public interface RuJalsadexCampusScreenAcademicPerformanceAcademicPerformancePresenterFactory {
  @IntoSet
  @Provides
  public fun provideAcademicPerformancePresenterFactoryFactoryMultibinding(academicPerformancePresenterFactory: AcademicPerformancePresenterFactory):
      Presenter.Factory = academicPerformancePresenterFactory
}
