/*
 * Contributes StudentDebtsPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.studentDebts.StudentDebtsPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(StudentDebtsPresenterFactory::class)
public interface RuJalsadexCampusScreenStudentDebtsStudentDebtsPresenterFactory {
  @IntoSet
  @Provides
  public fun provideStudentDebtsPresenterFactoryFactoryMultibinding(studentDebtsPresenterFactory: StudentDebtsPresenterFactory):
      Presenter.Factory = studentDebtsPresenterFactory
}
