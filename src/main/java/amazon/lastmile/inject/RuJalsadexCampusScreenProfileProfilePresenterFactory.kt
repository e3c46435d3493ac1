/*
 * Contributes ProfilePresenterFactory to the Set<Presenter.Factory> multibinding of any component
 * that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.profile.ProfilePresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(ProfilePresenterFactory::class)
public interface RuJalsadexCampusScreenProfileProfilePresenterFactory {
  @IntoSet
  @Provides
  public fun provideProfilePresenterFactoryFactoryMultibinding(profilePresenterFactory: ProfilePresenterFactory):
      Presenter.Factory = profilePresenterFactory
}
