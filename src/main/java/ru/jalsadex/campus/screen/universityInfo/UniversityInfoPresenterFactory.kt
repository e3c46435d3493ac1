/*
 * Supplies the presenter for UniversityInfoScreen as one entry in the app scope's set of
 * Presenter.Factory bindings, building it through an injected function that takes the navigator as
 * its assisted argument.
 */
package ru.jalsadex.campus.screen.universityInfo

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@ContributesBinding(scope = AppScope::class, multibinding = true)
@Inject
class UniversityInfoPresenterFactory(
    private val factory: (Navigator) -> UniversityInfoPresenter
) : Presenter.Factory {

    override fun create(
        screen: Screen,
        navigator: Navigator,
        context: CircuitContext,
    ): Presenter<*>? = when (screen) {
        // Any other screen yields null, leaving it to other factories in the set.
        UniversityInfoScreen -> factory(navigator)
        else -> null
    }
}
