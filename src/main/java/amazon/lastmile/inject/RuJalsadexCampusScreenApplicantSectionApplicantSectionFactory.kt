/*
 * Contributes ApplicantSectionFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(ApplicantSectionFactory::class)
public interface RuJalsadexCampusScreenApplicantSectionApplicantSectionFactory {
  @IntoSet
  @Provides
  public fun provideApplicantSectionFactoryFactoryMultibinding(applicantSectionFactory: ApplicantSectionFactory):
      Ui.Factory = applicantSectionFactory
}
