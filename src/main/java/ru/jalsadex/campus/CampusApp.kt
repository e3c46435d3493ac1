package ru.jalsadex.campus

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.slack.circuit.backstack.rememberSaveableBackStack
import com.slack.circuit.foundation.Circuit
import com.slack.circuit.foundation.CircuitCompositionLocals
import com.slack.circuit.foundation.NavigableCircuitContent
import com.slack.circuit.foundation.rememberCircuitNavigator
import com.slack.circuitx.navigation.intercepting.InterceptingNavigator
import com.slack.circuitx.navigation.intercepting.NavigationInterceptor
import kotlinx.coroutines.flow.StateFlow
import ru.jalsadex.campus.screen.login.LoginScreen
import ru.jalsadex.campus.screen.main.MainScreen
import ru.jalsadex.campus.ui.theme.LocalIsDarkTheme

/**
 * The app's content: the theme chosen in settings (null follows the system), and a back stack
 * rooted at MainScreen while a user is signed in and at LoginScreen otherwise. Every goTo passes
 * [navigationInterceptors] first; popping the root exits the app.
 */
@Composable
fun CampusApp(
    circuit: Circuit,
    isSignInStateFlow: StateFlow<Boolean>,
    isDarkThemeFlow: StateFlow<Boolean?>,
    onShouldExitApp: () -> Unit,
    navigationInterceptors: List<NavigationInterceptor>,
) {
    val isDarkThemeSetting by isDarkThemeFlow.collectAsState()
    // An explicit setting wins. Null falls back to the system theme, which is read again on each
    // recomposition.
    val isDarkTheme = isDarkThemeSetting ?: isSystemInDarkTheme()

    MaterialTheme(colorScheme = if (isDarkTheme) darkColorScheme() else lightColorScheme()) {
        CompositionLocalProvider(LocalIsDarkTheme provides isDarkTheme) {
            CircuitCompositionLocals(circuit) {
                // The root is chosen once, from the sign-in value at that moment. Later changes
                // reach the stack only through the effect below. The stack is saveable, so it
                // survives recreation.
                val backStack = rememberSaveableBackStack(
                    root = if (isSignInStateFlow.value) MainScreen else LoginScreen
                )
                val circuitNavigator = rememberCircuitNavigator(backStack, onRootPop = { onShouldExitApp() })
                // Rebuilt only when the navigator or the interceptor list changes, and the effect
                // keyed on it restarts with it.
                val navigator = remember(circuitNavigator, navigationInterceptors) {
                    InterceptingNavigator(circuitNavigator, navigationInterceptors)
                }
                // Follows the sign-in state: a root that no longer fits it is replaced.
                LaunchedEffect(navigator) {
                    isSignInStateFlow.collect { isSignedIn ->
                        val root = if (isSignedIn) MainScreen else LoginScreen
                        // The last entry of the back stack is the root. A StateFlow replays its
                        // current value first, so this check keeps the first emission from
                        // resetting a root that already fits.
                        if (navigator.peekBackStack().last() != root) navigator.resetRoot(root)
                    }
                }
                // System back pops the top screen; at the root that exits the app.
                BackHandler { navigator.pop() }
                NavigableCircuitContent(navigator, backStack)
            }
        }
    }
}
