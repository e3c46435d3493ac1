/*
 * Contributes SettingsPresenterFactory to the Set<Presenter.Factory> multibinding of any component
 * that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.settings.SettingsPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(SettingsPresenterFactory::class)
public interface RuJalsadexCampusScreenSettingsSettingsPresenterFactory {
  @IntoSet
  @Provides
  public fun provideSettingsPresenterFactoryFactoryMultibinding(settingsPresenterFactory: SettingsPresenterFactory):
      Presenter.Factory = settingsPresenterFactory
}
