/*
 * Contributes LessonCheckInFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(LessonCheckInFactory::class)
public interface RuJalsadexCampusScreenLessonCheckInLessonCheckInFactory {
  @IntoSet
  @Provides
  public fun provideLessonCheckInFactoryFactoryMultibinding(lessonCheckInFactory: LessonCheckInFactory):
      Ui.Factory = lessonCheckInFactory
}
