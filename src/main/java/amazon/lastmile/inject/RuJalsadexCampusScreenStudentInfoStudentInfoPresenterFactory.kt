/*
 * Contributes StudentInfoPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.studentInfo.StudentInfoPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(StudentInfoPresenterFactory::class)
public interface RuJalsadexCampusScreenStudentInfoStudentInfoPresenterFactory {
  @IntoSet
  @Provides
  public fun provideStudentInfoPresenterFactoryFactoryMultibinding(studentInfoPresenterFactory: StudentInfoPresenterFactory):
      Presenter.Factory = studentInfoPresenterFactory
}
