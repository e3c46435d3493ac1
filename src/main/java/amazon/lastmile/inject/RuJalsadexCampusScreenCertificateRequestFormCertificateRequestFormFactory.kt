/*
 * Contributes CertificateRequestFormFactory to the Set<Ui.Factory> multibinding of any component
 * that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(CertificateRequestFormFactory::class)
public interface RuJalsadexCampusScreenCertificateRequestFormCertificateRequestFormFactory {
  @IntoSet
  @Provides
  public fun provideCertificateRequestFormFactoryFactoryMultibinding(certificateRequestFormFactory: CertificateRequestFormFactory):
      Ui.Factory = certificateRequestFormFactory
}
