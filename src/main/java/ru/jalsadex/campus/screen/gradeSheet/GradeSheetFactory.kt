/*
 * Maps screens to their Circuit UI: a GradeSheetScreen gets a UI that renders GradeSheet with the
 * presenter's state.
 */
package ru.jalsadex.campus.screen.gradeSheet

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@ContributesBinding(AppScope::class, multibinding = true)
@Inject
class GradeSheetFactory :
	Ui.Factory {
	override fun create(
		screen: Screen,
		context: CircuitContext,
	): Ui<*>? =
		when (screen) {
			is GradeSheetScreen -> {
				ui<GradeSheetScreen.State> { state, modifier ->
					GradeSheet(state, modifier)
				}
			}

			else -> {
				// Returning null lets Circuit try the other registered UI factories for this
				// screen.
				null
			}
		}
}
