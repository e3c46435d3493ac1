/*
 * Sets the host activity window's brightness while the modified element is composed; a changed
 * brightness or window disposes the old effect, restoring its saved value, before the new one is
 * applied.
 */
package ru.jalsadex.campus.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.screenBrightness(brightness: Float): Modifier = composed {
    val activity = LocalActivity.current
    val window = activity?.window

    DisposableEffect(brightness, window) {
        if (window == null) {
            onDispose {}
        } else {
            val attrs = window.attributes
            val previous = attrs.screenBrightness

            // Clamped to 0..1, so 1.5 becomes 1 and -1 becomes 0.
            attrs.screenBrightness = brightness.coerceIn(0f, 1f)
            window.attributes = attrs

            // Restore the brightness the window had before this effect
            onDispose {
                val restoredAttrs = window.attributes
                restoredAttrs.screenBrightness = previous
                window.attributes = restoredAttrs
            }
        }
    }

    this
}
