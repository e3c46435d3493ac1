package ru.jalsadex.campus.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Whether the app is drawn in its dark theme (the user's choice, or the system's when none is
 * set); the app's root provides it, and light is assumed where nothing does.
 */
val LocalIsDarkTheme: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
