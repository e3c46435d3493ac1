/*
 * Reports the chosen record book, then hides the sheet and dismisses it once it is hidden.
 */
package ru.jalsadex.campus.screen.studentInfo

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.jalsadex.campus.data.model.StudentInfo

internal fun selectRecordBookAction(
    onRecordBookSelect: (StudentInfo.RecordBook) -> Unit,
    recordBook: StudentInfo.RecordBook,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    onRecordBookSelect(recordBook)
    // The completion handler also runs if hiding is cancelled, so only the visibility check
    // decides whether onDismiss is called.
    scope.launch { hideSheet(sheetState) }
        .invokeOnCompletion(dismissWhenHidden(sheetState, onDismiss))
}
