package ru.jalsadex.campus.util

/**
 * Returns a user-friendly message for the Throwable, or null if it has none.
 */
fun Throwable.getUserFriendlyMessage(): String? = message
