/*
 * Contributes CertificateRequestFormPresenterFactory to the Set<Presenter.Factory> multibinding of
 * any component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(CertificateRequestFormPresenterFactory::class)
public interface RuJalsadexCampusScreenCertificateRequestFormCertificateRequestFormPresenterFactory {
  @IntoSet
  @Provides
  public fun provideCertificateRequestFormPresenterFactoryFactoryMultibinding(certificateRequestFormPresenterFactory: CertificateRequestFormPresenterFactory):
      Presenter.Factory = certificateRequestFormPresenterFactory
}
