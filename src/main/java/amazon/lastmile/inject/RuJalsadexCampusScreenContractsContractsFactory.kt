/*
 * Contributes ContractsFactory to the Set<Ui.Factory> multibinding of any component that inherits
 * this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.contracts.ContractsFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(ContractsFactory::class)
public interface RuJalsadexCampusScreenContractsContractsFactory {
  @IntoSet
  @Provides
  public fun provideContractsFactoryFactoryMultibinding(contractsFactory: ContractsFactory):
      Ui.Factory = contractsFactory
}
