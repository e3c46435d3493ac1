package ru.jalsadex.campus.screen.studentInfo

import androidx.compose.material3.SheetState

// Completion handler: reports the dismissal only once the sheet is no longer visible.
internal fun dismissWhenHidden(
    sheetState: SheetState,
    onDismiss: () -> Unit,
): (Throwable?) -> Unit = {
    if (!sheetState.isVisible) {
        // Runs on completion or cancellation alike, so a sheet left visible never triggers
        // dismissal.
        onDismiss()
    }
}
