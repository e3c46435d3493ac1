/*
 * Contributes CertificateRequestDetailsPresenterFactory to the Set<Presenter.Factory> multibinding
 * of any component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(CertificateRequestDetailsPresenterFactory::class)
public interface RuJalsadexCampusScreenCertificateRequestDetailsCertificateRequestDetailsPresenterFactory {
  @IntoSet
  @Provides
  public fun provideCertificateRequestDetailsPresenterFactoryFactoryMultibinding(certificateRequestDetailsPresenterFactory: CertificateRequestDetailsPresenterFactory):
      Presenter.Factory = certificateRequestDetailsPresenterFactory
}
