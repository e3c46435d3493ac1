/*
 * Contributes ApplicantSectionPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(ApplicantSectionPresenterFactory::class)
public interface RuJalsadexCampusScreenApplicantSectionApplicantSectionPresenterFactory {
  @IntoSet
  @Provides
  public fun provideApplicantSectionPresenterFactoryFactoryMultibinding(applicantSectionPresenterFactory: ApplicantSectionPresenterFactory):
      Presenter.Factory = applicantSectionPresenterFactory
}
