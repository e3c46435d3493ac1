// Stand-in for KMPNotifier's platform configuration (see NotifierManager.kt).
package com.mmk.kmpnotifier.notification.configuration

sealed interface NotificationPlatformConfiguration {
    /**
     * Only the icon here; the library's Android configuration also takes further settings, with
     * defaults.
     */
    data class Android(val notificationIconResId: Int) : NotificationPlatformConfiguration
}
