/*
 * Contributes LessonAttendancePresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendancePresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(LessonAttendancePresenterFactory::class)
public interface RuJalsadexCampusScreenLessonAttendanceLessonAttendancePresenterFactory {
  @IntoSet
  @Provides
  public fun provideLessonAttendancePresenterFactoryFactoryMultibinding(lessonAttendancePresenterFactory: LessonAttendancePresenterFactory):
      Presenter.Factory = lessonAttendancePresenterFactory
}
