/*
 * Opens the date picker after a completed tap, reading press and release on the initial pass
 * before child elements see them.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

private suspend fun AwaitPointerEventScope.detectDateFieldTap(showDatePicker: MutableState<Boolean>) {
    awaitFirstDown(pass = PointerEventPass.Initial)
    // A cancelled gesture gives null and leaves the picker closed.
    if (waitForUpOrCancellation(pass = PointerEventPass.Initial) == null) return

    showDatePicker.value = true
}
