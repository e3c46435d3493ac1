/*
 * Suspends while the given bottom sheet animates closed, returning once it is hidden.
 */
package ru.jalsadex.campus.screen.gradeSheet

import androidx.compose.material3.SheetState

internal suspend fun hideGradeActionSheet(sheetState: SheetState) {
    sheetState.hide()
}
