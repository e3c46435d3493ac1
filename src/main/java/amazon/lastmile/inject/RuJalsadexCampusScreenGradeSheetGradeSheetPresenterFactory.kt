/*
 * Contributes GradeSheetPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.gradeSheet.GradeSheetPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(GradeSheetPresenterFactory::class)
public interface RuJalsadexCampusScreenGradeSheetGradeSheetPresenterFactory {
  @IntoSet
  @Provides
  public fun provideGradeSheetPresenterFactoryFactoryMultibinding(gradeSheetPresenterFactory: GradeSheetPresenterFactory):
      Presenter.Factory = gradeSheetPresenterFactory
}
