/*
 * Suspends while the given sheet animates closed, returning once it is hidden.
 */
package ru.jalsadex.campus.screen.gradeSheet

import androidx.compose.material3.SheetState

internal suspend fun hideNumberPickerSheet(sheetState: SheetState) {
    sheetState.hide()
}
