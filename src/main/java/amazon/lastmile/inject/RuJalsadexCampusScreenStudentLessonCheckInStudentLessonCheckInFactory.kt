/*
 * Contributes StudentLessonCheckInFactory to the Set<Ui.Factory> multibinding of any component
 * that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(StudentLessonCheckInFactory::class)
public interface RuJalsadexCampusScreenStudentLessonCheckInStudentLessonCheckInFactory {
  @IntoSet
  @Provides
  public fun provideStudentLessonCheckInFactoryFactoryMultibinding(studentLessonCheckInFactory: StudentLessonCheckInFactory):
      Ui.Factory = studentLessonCheckInFactory
}
