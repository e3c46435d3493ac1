/*
 * Contributes, through the Ui.Factory multibinding, a Circuit UI that renders StudentInfoScreen.
 */
package ru.jalsadex.campus.screen.studentInfo

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
public class StudentInfoFactory : Ui.Factory {
  /**
   * StudentInfoScreen is matched as a single object by equality. Any other screen gets null, which
   * signals that this factory does not handle it.
   */
  override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
      // Passes the screen state and modifier straight to StudentInfo.
      StudentInfoScreen -> ui<StudentInfoScreen.State> { state, modifier -> StudentInfo(state, modifier) }

      else -> null
    }
}
