/*
 * Contributes LessonAttendanceFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendanceFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(LessonAttendanceFactory::class)
public interface RuJalsadexCampusScreenLessonAttendanceLessonAttendanceFactory {
  @IntoSet
  @Provides
  public fun provideLessonAttendanceFactoryFactoryMultibinding(lessonAttendanceFactory: LessonAttendanceFactory):
      Ui.Factory = lessonAttendanceFactory
}
