/*
 * Contributes LoginPresenterFactory to the Set<Presenter.Factory> multibinding of any component
 * that inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.login.LoginPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(LoginPresenterFactory::class)
public interface RuJalsadexCampusScreenLoginLoginPresenterFactory {
  @IntoSet
  @Provides
  public fun provideLoginPresenterFactoryFactoryMultibinding(loginPresenterFactory: LoginPresenterFactory):
      Presenter.Factory = loginPresenterFactory
}
