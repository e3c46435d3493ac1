/*
 * Contributes LessonRatingPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.lessonRating.LessonRatingPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(LessonRatingPresenterFactory::class)
public interface RuJalsadexCampusScreenLessonRatingLessonRatingPresenterFactory {
  @IntoSet
  @Provides
  public fun provideLessonRatingPresenterFactoryFactoryMultibinding(lessonRatingPresenterFactory: LessonRatingPresenterFactory):
      Presenter.Factory = lessonRatingPresenterFactory
}
