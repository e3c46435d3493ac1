/*
 * Reports Android as the current platform, and debug mode from BuildConfig.
 */
package ru.jalsadex.campus

val currentPlatform = Platform.ANDROID

fun isDebug(): Boolean = BuildConfig.DEBUG
