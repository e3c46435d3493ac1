/*
 * Suspends on the sheet's hide call until it finishes or is cancelled.
 */
package ru.jalsadex.campus.screen.studentInfo

import androidx.compose.material3.SheetState

internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
