/*
 * Contributes TeacherInfoPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(TeacherInfoPresenterFactory::class)
public interface RuJalsadexCampusScreenTeacherInfoTeacherInfoPresenterFactory {
  @IntoSet
  @Provides
  public fun provideTeacherInfoPresenterFactoryFactoryMultibinding(teacherInfoPresenterFactory: TeacherInfoPresenterFactory):
      Presenter.Factory = teacherInfoPresenterFactory
}
