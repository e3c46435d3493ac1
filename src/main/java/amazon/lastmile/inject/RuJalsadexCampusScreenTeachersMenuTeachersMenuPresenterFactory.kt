/*
 * Adds the injected TeachersMenuPresenterFactory to the multibound Set<Presenter.Factory> of any
 * kotlin-inject component that extends this interface, pairing with the TeachersMenuFactory Ui
 * binding.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.presenter.Presenter

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.teachersMenu.TeachersMenuPresenterFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(TeachersMenuPresenterFactory::class)
public interface RuJalsadexCampusScreenTeachersMenuTeachersMenuPresenterFactory {
  /**
   * IntoSet adds one element to the set instead of binding the whole set.
   */
  @IntoSet
  @Provides
  public fun provideTeachersMenuPresenterFactoryFactoryMultibinding(teachersMenuPresenterFactory: TeachersMenuPresenterFactory):
      Presenter.Factory = teachersMenuPresenterFactory
}
