/*
 * Shows the record book's name as plain text, used as the row headline.
 */
package ru.jalsadex.campus.screen.studentInfo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ru.jalsadex.campus.data.model.StudentInfo

@Composable
internal fun RecordBookName(
    recordBook: StudentInfo.RecordBook,
) {
    Text(text = recordBook.name)
}
