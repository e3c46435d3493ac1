/*
 * Gives Circuit the UI for ApplicantSectionScreen, which draws the screen's State with the
 * ApplicantSection composable and passes the modifier along. The factory is added to the app-scope
 * set of UI factories.
 */
package ru.jalsadex.campus.screen.applicantSection

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class ApplicantSectionFactory : Ui.Factory {
  override fun create(screen: Screen, context: CircuitContext): Ui<*>? =
      when (screen) {
        ApplicantSectionScreen ->
            ui<ApplicantSectionScreen.State> { state, modifier ->
              ApplicantSection(state, modifier)
            }
        else -> null
      }
}
