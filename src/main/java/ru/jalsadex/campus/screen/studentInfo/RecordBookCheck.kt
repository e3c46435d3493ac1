/*
 * Shows a check icon only for the record book whose id matches the selected one.
 */
package ru.jalsadex.campus.screen.studentInfo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import ru.jalsadex.campus.data.model.StudentInfo

@Composable
internal fun RecordBookCheck(
    recordBook: StudentInfo.RecordBook,
    selectedRecordBookId: String,
) {
    // If no id matches, nothing is drawn and the trailing slot stays empty.
    if (recordBook.id == selectedRecordBookId) {
        Icon(imageVector = Icons.Default.Check, contentDescription = null)
    }
}
