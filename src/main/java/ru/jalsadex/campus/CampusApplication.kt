package ru.jalsadex.campus

import android.app.Application
import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration
import ru.jalsadex.campus.di.AndroidAppComponent
import ru.jalsadex.campus.di.create

/**
 * Holds the one app-scoped component for the whole process and starts push notifications.
 */
class CampusApplication : Application() {
    /**
     * Built on first access. onCreate touches it, so it exists from startup and lives for the
     * whole process.
     */
    val appComponent: AndroidAppComponent by lazy { AndroidAppComponent::class.create(this) }

    override fun onCreate() {
        super.onCreate()
        // Runs once per process, with a system drawable as the notification icon.
        appComponent.pushNotifications.init(
            NotificationPlatformConfiguration.Android(notificationIconResId = android.R.drawable.ic_dialog_info)
        )
    }
}
