/*
 * Builds the Circuit UI for TeacherInfoScreen by passing its state and modifier to TeacherInfo; it
 * is registered into the AppScope set of UI factories, and returns null for any other screen.
 */
package ru.jalsadex.campus.screen.teacherInfo

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject @ContributesBinding(AppScope::class, multibinding = true)
class TeacherInfoFactory : Ui.Factory {
  override fun create(
    screen: Screen,
    context: CircuitContext,
  ): Ui<*>? = when (screen) {
    // TeacherInfoScreen is matched by equality, so only that exact screen value gets this UI.
    TeacherInfoScreen -> ui<TeacherInfoScreen.State> { state, modifier -> TeacherInfo(state, modifier) }
    else -> null
  }
}
