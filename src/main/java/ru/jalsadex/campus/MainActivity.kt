/*
 * Hosts the Compose app. On creation it installs the splash screen, asks for notification
 * permission, passes intents to the notifier and renders CampusApp with the sign-in and dark-theme
 * flows from the application component. A navigation interceptor opens web pages in a Custom Tab,
 * and the theme flow restyles the system bars while the activity is started.
 */
package ru.jalsadex.campus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.remember
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.mmk.kmpnotifier.extensions.onCreateOrOnNewIntent
import com.mmk.kmpnotifier.notification.NotifierManager
import com.mmk.kmpnotifier.permission.permissionUtil
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuitx.navigation.intercepting.InterceptedGoToResult
import com.slack.circuitx.navigation.intercepting.NavigationContext
import com.slack.circuitx.navigation.intercepting.NavigationInterceptor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.jalsadex.campus.appUpdate.AppUpdateManager
import ru.jalsadex.campus.screen.webPage.WebPageScreen

class MainActivity : ComponentActivity() {
	/**
	 * A WebPageScreen is consumed here and opened in a browser Custom Tab. Every other screen
	 * returns Skipped, so normal navigation goes ahead.
	 */
	private val navigationInterceptors = listOf(object : NavigationInterceptor {
		override fun goTo(screen: Screen, navigationContext: NavigationContext): InterceptedGoToResult {
			when (screen) {
				is WebPageScreen -> {
					CustomTabsIntent.Builder()
						.build()
						.launchUrl(this@MainActivity, Uri.parse(screen.url))
					return NavigationInterceptor.SuccessConsumed
				}
			}
			return NavigationInterceptor.Skipped
		}
	})

	override fun onCreate(savedInstanceState: Bundle?) {
		// The splash screen and edge-to-edge are set up before super.onCreate. No theme is passed
		// here, so the bars follow the system setting until the flow emits.
		installSplashScreen()
		enableEdgeToEdgeForTheme(this)
		super.onCreate(savedInstanceState)
		val permissionUtil by permissionUtil()
		permissionUtil.askNotificationPermission()
		NotifierManager.onCreateOrOnNewIntent(intent)

		val component = (application as CampusApplication).appComponent

		val circuit = component.circuit

		val isSignInState = component.userDataStore.isSignedIn
		val isDarkThemeState = component.appSettingsStore.isDarkThemeFlow

		// Collected only while the activity is at least started, so each theme change restyles the
		// bars and emissions stop in the background.
		isDarkThemeState.flowWithLifecycle(lifecycle)
			.onEach { isDarkTheme ->
				enableEdgeToEdgeForTheme(this, isDarkTheme)
			}
			.launchIn(lifecycleScope)

		setContent {
			CampusApp(
				circuit = circuit,
				isSignInStateFlow = isSignInState,
				isDarkThemeFlow = isDarkThemeState,
				onShouldExitApp = remember(this@MainActivity) { this::finish },
				navigationInterceptors = navigationInterceptors,
			)
		}

		AppUpdateManager(this).startAppUpdateFlow()
	}

	override fun onNewIntent(intent: Intent) {
		// Intents delivered to an activity that is already running arrive here rather than in
		// onCreate, so they go to the notifier too.
		super.onNewIntent(intent)
		NotifierManager.onCreateOrOnNewIntent(intent)
	}
}

/**
 * Maps the optional theme to bar styles: null uses auto and follows the system, false forces light
 * bars, true forces dark, all with transparent colors.
 */
private fun enableEdgeToEdgeForTheme(activity: ComponentActivity, isDarkTheme: Boolean? = null) {
	val lightMode = isDarkTheme == false
	val darkMode = isDarkTheme == true
	val defaultStyle = SystemBarStyle.auto(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT)

	val lightScrimStyle = SystemBarStyle.light(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT)
	val darkScrimStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)

	val statusBarStyle = if (lightMode) lightScrimStyle else if (darkMode) darkScrimStyle else defaultStyle
	val navigationBarStyle = if (lightMode) lightScrimStyle else if (darkMode) darkScrimStyle else defaultStyle

	activity.enableEdgeToEdge(statusBarStyle = statusBarStyle, navigationBarStyle = navigationBarStyle)
	// Lets the window extend past the screen decorations, and is applied after every edge-to-edge
	// call.
	activity.window.setFlags(
		android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
		android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}
