package ru.jalsadex.campus.screen.certificates

import androidx.compose.material3.SheetState

// Calls onDismiss once the sheet is no longer visible after the hide job completes.
internal fun sheetDismissOnCompletion(
  sheetState: SheetState,
  onDismiss: () -> Unit,
): (Throwable?) -> Unit = {
  if (!sheetState.isVisible) {
    // Skipped while the sheet is still visible, so a hide that doesn't finish leaves the sheet
    // open.
    onDismiss()
  }
}
