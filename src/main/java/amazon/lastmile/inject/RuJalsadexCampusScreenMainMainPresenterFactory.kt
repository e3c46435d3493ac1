/*
 * Contributes MainPresenterFactory to the Set<Presenter.Factory> multibinding of any component
 * that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.main.MainPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(MainPresenterFactory::class)
public interface RuJalsadexCampusScreenMainMainPresenterFactory {
  @IntoSet
  @Provides
  public fun provideMainPresenterFactoryFactoryMultibinding(mainPresenterFactory: MainPresenterFactory):
      Presenter.Factory = mainPresenterFactory
}
