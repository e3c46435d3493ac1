/*
 * Gives Circuit a GradeSheetPresenter for a GradeSheetScreen, built by the injected factory
 * function from the navigator and that screen.
 */
package ru.jalsadex.campus.screen.gradeSheet

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

/**
 * Joins the app-scope multibinding set, so Circuit sees it alongside the other presenter
 * factories.
 */
@ContributesBinding(AppScope::class, multibinding = true)
@Inject
class GradeSheetPresenterFactory(
	private val factory: (Navigator, GradeSheetScreen) -> GradeSheetPresenter,
) : Presenter.Factory {
	override fun create(
		screen: Screen,
		navigator: Navigator,
		context: CircuitContext,
	): Presenter<*>? =
		when (screen) {
			is GradeSheetScreen -> factory(navigator, screen)
			else -> null
		}
}
