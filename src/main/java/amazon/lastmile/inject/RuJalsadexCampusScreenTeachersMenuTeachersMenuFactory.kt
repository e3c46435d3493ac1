/*
 * Adds the injected TeachersMenuFactory to the multibound Set<Ui.Factory> of any kotlin-inject
 * component that extends this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.teachersMenu.TeachersMenuFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(TeachersMenuFactory::class)
public interface RuJalsadexCampusScreenTeachersMenuTeachersMenuFactory {
  /**
   * The argument is returned unchanged, only widened to Ui.Factory.
   */
  @IntoSet
  @Provides
  public fun provideTeachersMenuFactoryFactoryMultibinding(teachersMenuFactory: TeachersMenuFactory):
      Ui.Factory = teachersMenuFactory
}
