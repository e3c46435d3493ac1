/*
 * Contributes CertificateRequestDetailsFactory to the Set<Ui.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(CertificateRequestDetailsFactory::class)
public interface RuJalsadexCampusScreenCertificateRequestDetailsCertificateRequestDetailsFactory {
  @IntoSet
  @Provides
  public fun provideCertificateRequestDetailsFactoryFactoryMultibinding(certificateRequestDetailsFactory: CertificateRequestDetailsFactory):
      Ui.Factory = certificateRequestDetailsFactory
}
