/*
 * Adds the injected WebPageFactory to the multibound Set<Ui.Factory> of any kotlin-inject
 * component that extends this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.webPage.WebPageFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

/**
 * Origin ties this binding interface back to the WebPageFactory class.
 */
@Origin(WebPageFactory::class)
public interface RuJalsadexCampusScreenWebPageWebPageFactory {
  @IntoSet
  @Provides
  public fun provideWebPageFactoryFactoryMultibinding(webPageFactory: WebPageFactory):
      Ui.Factory = webPageFactory
}
