// Stand-in for KMPNotifier's permission helper (see NotifierManager.kt): asks for the
// POST_NOTIFICATIONS runtime permission where Android has it (API 33 and newer).
package com.mmk.kmpnotifier.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity

class PermissionUtil(private val activity: ComponentActivity) {
    fun askNotificationPermission() {
        if (Build.VERSION.SDK_INT < 33) return
        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) return
        activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
    }
}

fun ComponentActivity.permissionUtil(): Lazy<PermissionUtil> = lazy { PermissionUtil(this) }
