/*
 * Contributes StudentLessonCheckInPresenterFactory to the Set<Presenter.Factory> multibinding of
 * any component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(StudentLessonCheckInPresenterFactory::class)
public interface RuJalsadexCampusScreenStudentLessonCheckInStudentLessonCheckInPresenterFactory {
  @IntoSet
  @Provides
  public fun provideStudentLessonCheckInPresenterFactoryFactoryMultibinding(studentLessonCheckInPresenterFactory: StudentLessonCheckInPresenterFactory):
      Presenter.Factory = studentLessonCheckInPresenterFactory
}
