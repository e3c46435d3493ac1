/*
 * Binds three SharedPreferences-backed settings objects, one per file name. Each is created once
 * per app scope and opened with MODE_PRIVATE, so only this app can read it. App and user settings
 * are plain SharedPreferencesSettings, while token settings are wrapped in EncryptedSettings.
 */
package ru.jalsadex.campus.di

import android.app.Application
import android.content.Context
import com.russhwolf.settings.SharedPreferencesSettings
import me.tatarka.inject.annotations.Provides
import ru.jalsadex.campus.data.EncryptedSettings
import ru.jalsadex.campus.data.store.AppSettings
import ru.jalsadex.campus.data.store.TokenSettings
import ru.jalsadex.campus.data.store.UserSettings
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesTo
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@ContributesTo(AppScope::class)
interface AndroidSettingsComponent {

    /**
     * Two providers return ObservableSettings, told apart by the AppSettings and UserSettings
     * aliases. Each preferences name below selects a separate file, so renaming one leaves its
     * stored values behind.
     */
    @SingleIn(AppScope::class)
    @Provides
    fun provideAppSettings(application: Application): AppSettings {
        val preferencesName = "app_preferences"
        // Within the process, getSharedPreferences returns the same instance for a given name, so
        // any other code that opens this name sees the same values.
        val preferences = application.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        return SharedPreferencesSettings(preferences)
    }

    @SingleIn(AppScope::class)
    @Provides
    fun provideUserSettings(application: Application): UserSettings {
        val preferencesName = "user_preferences"
        val preferences = application.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        return SharedPreferencesSettings(preferences)
    }

    @SingleIn(AppScope::class)
    @Provides
    fun provideTokenSettings(application: Application): TokenSettings {
        val tokenPreferences = "token"
        // The token file is opened the same way as the other two files; only the EncryptedSettings
        // wrapper returned below differs.
        val preferences = application.getSharedPreferences(tokenPreferences, Context.MODE_PRIVATE)
        return EncryptedSettings(preferences)
    }
}
