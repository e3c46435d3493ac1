/*
 * Contributes ContractsPresenterFactory to the Set<Presenter.Factory> multibinding of any
 * component that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.contracts.ContractsPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(ContractsPresenterFactory::class)
public interface RuJalsadexCampusScreenContractsContractsPresenterFactory {
  @IntoSet
  @Provides
  public fun provideContractsPresenterFactoryFactoryMultibinding(contractsPresenterFactory: ContractsPresenterFactory):
      Presenter.Factory = contractsPresenterFactory
}
