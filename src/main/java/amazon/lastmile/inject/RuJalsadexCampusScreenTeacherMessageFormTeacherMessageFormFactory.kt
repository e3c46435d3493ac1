/*
 * Adds the injected TeacherMessageFormFactory to the component's multibound set of Ui.Factory, and
 * builds no object of its own.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(TeacherMessageFormFactory::class)
public interface RuJalsadexCampusScreenTeacherMessageFormTeacherMessageFormFactory {
  /**
   * IntoSet together with Provides adds the returned value to the set; the method returns its
   * argument unchanged, seen only as a Ui.Factory.
   */
  @IntoSet
  @Provides
  public fun provideTeacherMessageFormFactoryFactoryMultibinding(teacherMessageFormFactory: TeacherMessageFormFactory):
      Ui.Factory = teacherMessageFormFactory
}
