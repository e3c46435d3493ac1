package ru.jalsadex.campus

/**
 * Android build of the shared platform declarations.
 */
actual val currentPlatform = Platform.ANDROID

actual fun isDebug(): Boolean = BuildConfig.DEBUG
