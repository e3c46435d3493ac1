/*
 * Adds the injected UniversityInfoFactory to the multibound Set<Ui.Factory> of any kotlin-inject
 * component that extends this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.universityInfo.UniversityInfoFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

/**
 * Origin ties this binding interface back to UniversityInfoFactory, the class whose instance it
 * contributes.
 */
@Origin(UniversityInfoFactory::class)
public interface RuJalsadexCampusScreenUniversityInfoUniversityInfoFactory {
  @IntoSet
  @Provides
  public fun provideUniversityInfoFactoryFactoryMultibinding(universityInfoFactory: UniversityInfoFactory):
      Ui.Factory = universityInfoFactory
}
