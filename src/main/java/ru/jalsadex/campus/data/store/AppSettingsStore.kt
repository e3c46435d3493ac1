/*
 * Keeps the dark-theme choice in the app preferences, where it can be read, written and observed
 * as a StateFlow. A null value means no choice is stored.
 */
package ru.jalsadex.campus.data.store

import com.russhwolf.settings.nullableBoolean
import com.russhwolf.settings.coroutines.getBooleanOrNullFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@SingleIn(AppScope::class)
@Inject
class AppSettingsStore(
    settings: AppSettings,
    coroutineScope: CoroutineScope
) {
    private companion object {
        const val KEY_IS_DARK_THEME = "is_dark_theme"
    }

    var isDarkTheme: Boolean? by settings.nullableBoolean(KEY_IS_DARK_THEME)

    /**
     * The flow is seeded with the value stored now and started eagerly, so it holds a value before
     * any collector subscribes.
     */
    val isDarkThemeFlow: StateFlow<Boolean?> = settings
        .getBooleanOrNullFlow(KEY_IS_DARK_THEME)
        .stateIn(coroutineScope, SharingStarted.Eagerly, isDarkTheme)
}
