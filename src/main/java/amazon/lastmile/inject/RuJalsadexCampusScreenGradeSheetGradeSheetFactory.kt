/*
 * Contributes GradeSheetFactory to the Set<Ui.Factory> multibinding of any component that inherits
 * this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.gradeSheet.GradeSheetFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(GradeSheetFactory::class)
public interface RuJalsadexCampusScreenGradeSheetGradeSheetFactory {
  @IntoSet
  @Provides
  public fun provideGradeSheetFactoryFactoryMultibinding(gradeSheetFactory: GradeSheetFactory):
      Ui.Factory = gradeSheetFactory
}
