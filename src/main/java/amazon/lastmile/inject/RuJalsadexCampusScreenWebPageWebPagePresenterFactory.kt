/*
 * Adds the injected WebPagePresenterFactory to the multibound Set<Presenter.Factory> of any
 * kotlin-inject component that extends this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.webPage.WebPagePresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(WebPagePresenterFactory::class)
public interface RuJalsadexCampusScreenWebPageWebPagePresenterFactory {
  /**
   * kotlin-inject resolves the parameter, and the method returns it unchanged as a
   * Presenter.Factory.
   */
  @IntoSet
  @Provides
  public fun provideWebPagePresenterFactoryFactoryMultibinding(webPagePresenterFactory: WebPagePresenterFactory):
      Presenter.Factory = webPagePresenterFactory
}
