/*
 * Adds the injected TeachersFactory to the multibound Set<Ui.Factory> of any kotlin-inject
 * component that extends this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.teachers.TeachersFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

/**
 * Origin ties this binding interface back to the TeachersFactory class.
 */
@Origin(TeachersFactory::class)
public interface RuJalsadexCampusScreenTeachersTeachersFactory {
  @IntoSet
  @Provides
  public fun provideTeachersFactoryFactoryMultibinding(teachersFactory: TeachersFactory):
      Ui.Factory = teachersFactory
}
