/*
 * Supplies the academic performance presenter to Circuit: this factory joins the app-scope set of
 * presenter factories, and Circuit uses the first non-null result from that set.
 */
package ru.jalsadex.campus.screen.academicPerformance

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class AcademicPerformancePresenterFactory(
    private val provider: () -> AcademicPerformancePresenter,
) : Presenter.Factory {

    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): Presenter<*>? {
        // Returning null for any other screen lets Circuit try the other factories in the set.
        if (screen != AcademicPerformanceScreen) return null
        return provider()
    }
}
