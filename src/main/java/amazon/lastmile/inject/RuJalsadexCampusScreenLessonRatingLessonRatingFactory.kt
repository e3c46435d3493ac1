/*
 * Contributes LessonRatingFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.lessonRating.LessonRatingFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(LessonRatingFactory::class)
public interface RuJalsadexCampusScreenLessonRatingLessonRatingFactory {
  @IntoSet
  @Provides
  public fun provideLessonRatingFactoryFactoryMultibinding(lessonRatingFactory: LessonRatingFactory):
      Ui.Factory = lessonRatingFactory
}
