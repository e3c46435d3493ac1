/*
 * Contributes CertificatesFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.certificates.CertificatesFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(CertificatesFactory::class)
public interface RuJalsadexCampusScreenCertificatesCertificatesFactory {
  @IntoSet
  @Provides
  public fun provideCertificatesFactoryFactoryMultibinding(certificatesFactory: CertificatesFactory):
      Ui.Factory = certificatesFactory
}
