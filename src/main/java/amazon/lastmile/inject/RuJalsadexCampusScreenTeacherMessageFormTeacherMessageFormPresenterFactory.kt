/*
 * Adds the injected TeacherMessageFormPresenterFactory to the component's multibound set of
 * Presenter.Factory.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(TeacherMessageFormPresenterFactory::class)
public interface RuJalsadexCampusScreenTeacherMessageFormTeacherMessageFormPresenterFactory {
  /**
   * Each IntoSet provider adds one element to the set; returning the argument typed as
   * Presenter.Factory is the whole binding, so no new object is created here.
   */
  @IntoSet
  @Provides
  public fun provideTeacherMessageFormPresenterFactoryFactoryMultibinding(teacherMessageFormPresenterFactory: TeacherMessageFormPresenterFactory):
      Presenter.Factory = teacherMessageFormPresenterFactory
}
