/*
 * Contributes ContractPaymentPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.contractPayment.ContractPaymentPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(ContractPaymentPresenterFactory::class)
public interface RuJalsadexCampusScreenContractPaymentContractPaymentPresenterFactory {
  @IntoSet
  @Provides
  public fun provideContractPaymentPresenterFactoryFactoryMultibinding(contractPaymentPresenterFactory: ContractPaymentPresenterFactory):
      Presenter.Factory = contractPaymentPresenterFactory
}
