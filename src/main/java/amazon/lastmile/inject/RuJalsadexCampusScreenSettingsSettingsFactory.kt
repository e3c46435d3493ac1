/*
 * Contributes SettingsFactory to the Set<Ui.Factory> multibinding of any component that inherits
 * this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.settings.SettingsFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(SettingsFactory::class)
public interface RuJalsadexCampusScreenSettingsSettingsFactory {
  @IntoSet
  @Provides
  public fun provideSettingsFactoryFactoryMultibinding(settingsFactory: SettingsFactory):
      Ui.Factory = settingsFactory
}
