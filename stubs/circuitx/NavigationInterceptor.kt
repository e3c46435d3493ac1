// Stand-in for circuitx-navigation's intercepting navigation (com.slack.circuitx.navigation.intercepting),
// which the Maven registry does not serve for Circuit 0.19.1. Only goTo is intercepted: each
// interceptor is asked in turn before the screen reaches Circuit's own navigator.
package com.slack.circuitx.navigation.intercepting

import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.screen.Screen

/** What an interceptor made of a goTo. */
sealed interface InterceptedGoToResult

/** What an interceptor is told beside the screen; the app's interceptor reads nothing of it. */
class NavigationContext

interface NavigationInterceptor {
    fun goTo(screen: Screen, navigationContext: NavigationContext): InterceptedGoToResult

    /** Not handled here: the next interceptor, and at last the navigator, gets the screen. */
    data object Skipped : InterceptedGoToResult

    /** Handled here: nothing is pushed and no later interceptor is asked. */
    data object SuccessConsumed : InterceptedGoToResult
}

/**
 * Wraps [delegate] so that every goTo first goes through [interceptors], in order; the first one
 * that does not return [NavigationInterceptor.Skipped] ends it. The other members are the delegate's.
 */
class InterceptingNavigator(
    private val delegate: Navigator,
    private val interceptors: List<NavigationInterceptor>,
) : Navigator by delegate {
    override fun goTo(screen: Screen) {
        val context = NavigationContext()
        if (interceptors.all { it.goTo(screen, context) == NavigationInterceptor.Skipped }) {
            delegate.goTo(screen)
        }
    }
}
