/*
 * Animates the list until the item at index is the first visible one, suspending until the
 * animation ends.
 */
package ru.jalsadex.campus.screen.gradeSheet

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToGradeItem(listState: LazyListState, index: Int) {
    listState.animateScrollToItem(index)
}
