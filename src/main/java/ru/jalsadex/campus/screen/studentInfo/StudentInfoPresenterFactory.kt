/*
 * Adds a presenter factory to the app-scope multibinding that Circuit consults for each screen.
 * For StudentInfoScreen it builds a new presenter through the injected provider. For any other
 * screen it returns null, so another factory can handle it.
 */
package ru.jalsadex.campus.screen.studentInfo

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@Inject
@ContributesBinding(AppScope::class, multibinding = true)
class StudentInfoPresenterFactory(
    private val provider: () -> StudentInfoPresenter,
) : Presenter.Factory {
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? =
        if (screen == StudentInfoScreen) provider() else null
}
