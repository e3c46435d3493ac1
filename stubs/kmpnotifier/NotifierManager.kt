// Stand-in for KMPNotifier (com.mmk.kmpnotifier), whose pushes come from Firebase, a Google service
// that cannot be had here. Tokens are made locally; a notification tap reaches the listeners
// through the launch intent, as the library hands it on.
package com.mmk.kmpnotifier.notification

import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object NotifierManager {
    internal val listeners = CopyOnWriteArrayList<Listener>()
    internal var logger: (String) -> Unit = {}
    private var token: String? = null

    fun initialize(configuration: NotificationPlatformConfiguration) {
        logger("Notifier initialized")
    }

    fun setLogger(logger: (String) -> Unit) {
        this.logger = logger
    }

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun getPushNotifier(): PushNotifier = pushNotifier

    private val pushNotifier = object : PushNotifier {
        override suspend fun getToken(): String? = synchronized(this) {
            token ?: UUID.randomUUID().toString().also { token = it }
        }

        override suspend fun deleteMyToken() = synchronized(this) { token = null }
    }

    interface Listener {
        /**
         * This stub never calls it, unlike the library, which calls it whenever Firebase issues a
         * new token.
         */
        fun onNewToken(token: String)
        fun onPushNotification(title: String?, body: String?)
        fun onPushNotificationWithPayloadData(title: String?, body: String?, data: Map<String, Any?>)
        fun onNotificationClicked(data: Map<String, Any?>)
        fun onPayloadData(data: Map<String, Any?>)
    }
}

interface PushNotifier {
    suspend fun getToken(): String?
    suspend fun deleteMyToken()
}
