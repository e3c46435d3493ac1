/*
 * Contributes MainFactory to the Set<Ui.Factory> multibinding of any component that inherits this
 * interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.main.MainFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(MainFactory::class)
public interface RuJalsadexCampusScreenMainMainFactory {
  @IntoSet
  @Provides
  public fun provideMainFactoryFactoryMultibinding(mainFactory: MainFactory):
      Ui.Factory = mainFactory
}
