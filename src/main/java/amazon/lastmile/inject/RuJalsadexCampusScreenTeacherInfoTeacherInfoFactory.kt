/*
 * Contributes TeacherInfoFactory to the Set<Ui.Factory> multibinding of any component that
 * inherits this interface.
 */
package amazon.lastmile.inject

import com.slack.circuit.runtime.ui.Ui

import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides

import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoFactory

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(TeacherInfoFactory::class)
public interface RuJalsadexCampusScreenTeacherInfoTeacherInfoFactory {
  @IntoSet
  @Provides
  public fun provideTeacherInfoFactoryFactoryMultibinding(teacherInfoFactory: TeacherInfoFactory):
      Ui.Factory = teacherInfoFactory
}
