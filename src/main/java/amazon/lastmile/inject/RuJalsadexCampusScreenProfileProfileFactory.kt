/*
 * Contributes ProfileFactory to the Set<Ui.Factory> multibinding of any component that inherits
 * this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.profile.ProfileFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(ProfileFactory::class)
public interface RuJalsadexCampusScreenProfileProfileFactory {
  @IntoSet
  @Provides
  public fun provideProfileFactoryFactoryMultibinding(profileFactory: ProfileFactory):
      Ui.Factory = profileFactory
}
