/*
 * Maps AcademicPerformanceScreen to a Circuit UI that renders its State through
 * AcademicPerformance. The factory is added to the app-scope set of UI factories.
 */
package ru.jalsadex.campus.screen.academicPerformance

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class AcademicPerformanceFactory : Ui.Factory {

    override fun create(screen: Screen, context: CircuitContext): Ui<*>? {
        return when (screen) {
            // The screen is matched by equality against the AcademicPerformanceScreen value. Any
            // other screen returns null, so Circuit can ask the other factories.
            AcademicPerformanceScreen -> ui<AcademicPerformanceScreen.State> { state, modifier ->
                AcademicPerformance(state, modifier)
            }

            else -> null
        }
    }
}
