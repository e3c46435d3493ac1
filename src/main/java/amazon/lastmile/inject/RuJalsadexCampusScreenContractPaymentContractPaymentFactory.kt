/*
 * Contributes ContractPaymentFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.contractPayment.ContractPaymentFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(ContractPaymentFactory::class)
public interface RuJalsadexCampusScreenContractPaymentContractPaymentFactory {
  @IntoSet
  @Provides
  public fun provideContractPaymentFactoryFactoryMultibinding(contractPaymentFactory: ContractPaymentFactory):
      Ui.Factory = contractPaymentFactory
}
