/*
 * Supplies the Circuit UI for UniversityInfoScreen and is contributed to the app-scope
 * multibinding set of Ui factories.
 */
package ru.jalsadex.campus.screen.universityInfo

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

import me.tatarka.inject.annotations.Inject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesBinding

@ContributesBinding(
	scope = AppScope::class,
	multibinding = true
)
@Inject
class UniversityInfoFactory : Ui.Factory {
	override fun create(screen: Screen, context: CircuitContext): Ui<*>? =
		when (screen) {
			// The screen is matched as a single object, and any other screen returns null so
			// another factory can supply it.
			UniversityInfoScreen -> ui<UniversityInfoScreen.State> { state, modifier ->
				UniversityInfo(state, modifier)
			}

			else -> null
		}
}
