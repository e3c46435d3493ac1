/*
 * Contributes StudentDebtsFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.studentDebts.StudentDebtsFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(StudentDebtsFactory::class)
public interface RuJalsadexCampusScreenStudentDebtsStudentDebtsFactory {
  @IntoSet
  @Provides
  public fun provideStudentDebtsFactoryFactoryMultibinding(studentDebtsFactory: StudentDebtsFactory):
      Ui.Factory = studentDebtsFactory
}
