/*
 * Contributes StudentInfoFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.studentInfo.StudentInfoFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(StudentInfoFactory::class)
public interface RuJalsadexCampusScreenStudentInfoStudentInfoFactory {
  @IntoSet
  @Provides
  public fun provideStudentInfoFactoryFactoryMultibinding(studentInfoFactory: StudentInfoFactory):
      Ui.Factory = studentInfoFactory
}
