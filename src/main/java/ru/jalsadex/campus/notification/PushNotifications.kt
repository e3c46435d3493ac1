/*
 * Connects KMPNotifier callbacks to app state. `init` configures the notifier and registers a
 * listener. A new token triggers a rebind in the injected coroutine scope. A notification tap sets
 * a pending navigation event, which the UI reads from `pendingNavigation` and clears with
 * `consumePendingNavigation`; the other push callbacks only log.
 */
package ru.jalsadex.campus.notification

import co.touchlab.kermit.Logger
import com.mmk.kmpnotifier.notification.NotifierManager
import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * Wraps KMPNotifier:
 * - initializes the notifier with the platform configuration,
 * - rebinds the push token through [FcmTokenManager] when a new token arrives,
 * - exposes a [StateFlow] of pending navigation events when the user taps a notification.
 */
@Inject
@SingleIn(AppScope::class)
class PushNotifications(
    private val fcmTokenManager: FcmTokenManager,
    private val scope: CoroutineScope,
) {
    private val logger = Logger.withTag("PushNotifications")

    /**
     * Holds at most one event, and null means nothing is pending. A StateFlow keeps only the
     * latest value and skips equal assignments, so a second tap before consumption leaves the same
     * `OpenNotifications` and collectors see no new emission. The reader must therefore call
     * `consumePendingNavigation` after acting on it.
     */
    private val _pendingNavigation = MutableStateFlow<NavigationEvent?>(null)
    val pendingNavigation: StateFlow<NavigationEvent?> = _pendingNavigation.asStateFlow()

    /**
     * Resetting to null lets the next tap emit `OpenNotifications` again.
     */
    fun consumePendingNavigation() {
        _pendingNavigation.value = null
    }

    /**
     * `initialize` runs first so the logger and listener are attached to a configured notifier.
     * The listener callbacks are wired up only once a caller invokes `init` with the platform
     * configuration.
     */
    fun init(configuration: NotificationPlatformConfiguration) {
        NotifierManager.initialize(configuration)
        NotifierManager.setLogger { message ->
            logger.d { message }
        }
        NotifierManager.addListener(
            object : NotifierManager.Listener {
                override fun onNewToken(token: String) {
                    logger.d { "New push token received" }
                    // `bindToken` runs in the injected scope, so the callback returns at once; the
                    // token string received here is not passed to it.
                    scope.launch {
                        fcmTokenManager.bindToken()
                    }
                }

                // This callback and the other payload callbacks only log and change no state.
                override fun onPushNotification(title: String?, body: String?) {
                    logger.d { "Push received: title=$title, body=$body" }
                }

                override fun onPushNotificationWithPayloadData(
                    title: String?,
                    body: String?,
                    data: Map<String, Any?>,
                ) {
                    logger.d { "Push received with payload: title=$title, body=$body, data=$data" }
                }

                // The click data is only logged, and every tap maps to the same
                // `OpenNotifications` event.
                override fun onNotificationClicked(data: Map<String, Any?>) {
                    logger.d { "Notification clicked: $data" }
                    _pendingNavigation.value = NavigationEvent.OpenNotifications
                }

                override fun onPayloadData(data: Map<String, Any?>) {
                    logger.d { "Payload data received: $data" }
                }
            },
        )
    }

    sealed interface NavigationEvent {
        data object OpenNotifications : NavigationEvent
    }
}
