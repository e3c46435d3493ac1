/*
 * Contributes CertificatesPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.certificates.CertificatesPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(CertificatesPresenterFactory::class)
public interface RuJalsadexCampusScreenCertificatesCertificatesPresenterFactory {
  @IntoSet
  @Provides
  public fun provideCertificatesPresenterFactoryFactoryMultibinding(certificatesPresenterFactory: CertificatesPresenterFactory):
      Presenter.Factory = certificatesPresenterFactory
}
