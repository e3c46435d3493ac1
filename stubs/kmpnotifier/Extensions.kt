// Stand-in for KMPNotifier's intent handling (see NotifierManager.kt): an intent that carries
// EXTRA_NOTIFICATION_TAP comes from a tapped notification, and its extras go to the listeners.
package com.mmk.kmpnotifier.extensions

import android.content.Intent
import com.mmk.kmpnotifier.notification.NotifierManager

const val EXTRA_NOTIFICATION_TAP = "com.mmk.kmpnotifier.NOTIFICATION_TAP"

fun NotifierManager.onCreateOrOnNewIntent(intent: Intent?) {
    val extras = intent?.extras ?: return
    if (!extras.getBoolean(EXTRA_NOTIFICATION_TAP)) return
    @Suppress("DEPRECATION")
    val data = extras.keySet().filter { it != EXTRA_NOTIFICATION_TAP }.associateWith { extras.get(it) }
    listeners.forEach { it.onNotificationClicked(data) }
}
