/*
 * Contributes LoginFactory to the Set<Ui.Factory> multibinding of any component that inherits this
 * interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.login.LoginFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(LoginFactory::class)
public interface RuJalsadexCampusScreenLoginLoginFactory {
  @IntoSet
  @Provides
  public fun provideLoginFactoryFactoryMultibinding(loginFactory: LoginFactory):
      Ui.Factory = loginFactory
}
