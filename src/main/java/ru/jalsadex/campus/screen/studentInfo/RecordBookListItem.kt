/*
 * Draws one row of a lazy record-book list: the book's name as headline, an account icon on the
 * left, and a check on the right when its id matches the selected one. Tapping the row hands the
 * book to selectRecordBookAction, which reports the choice, hides the sheet and calls onDismiss
 * once it is hidden.
 */
package ru.jalsadex.campus.screen.studentInfo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import ru.jalsadex.campus.data.model.StudentInfo

@Composable
private fun LazyItemScope.RecordBookListItem(
    items: List<StudentInfo.RecordBook>,
    index: Int,
    onRecordBookSelect: (StudentInfo.RecordBook) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    selectedRecordBookId: String,
) {
    // The book is read once, so the headline, the click handler and the check all use the same
    // book; an index outside items throws.
    val recordBook = items[index]
    ListItem(
        headlineContent = { RecordBookName(recordBook) },
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                selectRecordBookAction(
                    onRecordBookSelect = onRecordBookSelect,
                    recordBook = recordBook,
                    scope = scope,
                    sheetState = sheetState,
                    onDismiss = onDismiss,
                )
            },
        leadingContent = {
            Icon(imageVector = Icons.Default.AccountBox, contentDescription = null)
        },
        trailingContent = {
            RecordBookCheck(
                recordBook = recordBook,
                selectedRecordBookId = selectedRecordBookId,
            )
        },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
    )
}
