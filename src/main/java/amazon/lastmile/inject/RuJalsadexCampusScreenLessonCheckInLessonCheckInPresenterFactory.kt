/*
 * Contributes LessonCheckInPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(LessonCheckInPresenterFactory::class)
public interface RuJalsadexCampusScreenLessonCheckInLessonCheckInPresenterFactory {
  @IntoSet
  @Provides
  public fun provideLessonCheckInPresenterFactoryFactoryMultibinding(lessonCheckInPresenterFactory: LessonCheckInPresenterFactory):
      Presenter.Factory = lessonCheckInPresenterFactory
}
