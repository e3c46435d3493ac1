/*
 * Turns the grade list's scroll position into a selected grade, writing each new grade into the
 * shared state and giving a haptic tick; the collect never ends on its own, so it runs until the
 * calling coroutine is cancelled.
 */
package ru.jalsadex.campus.screen.gradeSheet

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.ranges.IntRange

internal suspend fun observeGradeScroll(
    listState: LazyListState,
    itemHeightPx: Float,
    gradeRange: IntRange,
    haptic: HapticFeedback,
    selectedGrade: MutableIntState,
) {
    snapshotFlow {
        // The offset is divided with whole-number truncation: offset 45 with itemHeightPx 60 adds
        // 0, so index 3 stays 3; with gradeRange 1..10 that gives grade 4, and an out-of-range
        // index is clamped to 10.
        listState.firstVisibleItemIndex + (listState.firstVisibleItemScrollOffset / itemHeightPx).toInt()
    }
        .map { index -> (gradeRange.first + index).coerceIn(gradeRange) }
        .distinctUntilChanged()
        .collect {
            // This runs only when the grade changes, so each tick marks a new grade.
            selectedGrade.intValue = it
            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
}
