package ru.jalsadex.campus

/**
 * What the Android build generates for a debug build of this module; only DEBUG is read.
 */
object BuildConfig {
    /**
     * A constant true, so every check of DEBUG takes its debug branch.
     */
    const val DEBUG: Boolean = true
}
