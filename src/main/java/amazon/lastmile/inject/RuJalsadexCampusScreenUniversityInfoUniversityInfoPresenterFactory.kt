/*
 * Adds the injected UniversityInfoPresenterFactory to the multibound Set<Presenter.Factory> of any
 * kotlin-inject component that extends this interface, pairing with the UniversityInfoFactory Ui
 * binding.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.universityInfo.UniversityInfoPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(UniversityInfoPresenterFactory::class)
public interface RuJalsadexCampusScreenUniversityInfoUniversityInfoPresenterFactory {
  /**
   * IntoSet adds this one element to the set, so other providers can add their own elements.
   */
  @IntoSet
  @Provides
  public fun provideUniversityInfoPresenterFactoryFactoryMultibinding(universityInfoPresenterFactory: UniversityInfoPresenterFactory):
      Presenter.Factory = universityInfoPresenterFactory
}
