package ru.jalsadex.campus.util

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.plus as layoutPlus
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * True while the list stands still or scrolls towards its start, false while it scrolls towards its
 * end.
 */
@Composable
fun LazyListState.isScrollingUp(): Boolean {
    // Keyed on the list state, so a different state starts from its own position and not from the
    // last one's.
    var previousIndex by remember(this) { mutableIntStateOf(firstVisibleItemIndex) }
    var previousScrollOffset by remember(this) { mutableIntStateOf(firstVisibleItemScrollOffset) }
    return remember(this) {
        derivedStateOf {
            // A change of first visible item decides the direction. The offset is compared only
            // within the same item, and an unchanged offset counts as up.
            val isUp = if (previousIndex != firstVisibleItemIndex) {
                previousIndex > firstVisibleItemIndex
            } else {
                previousScrollOffset >= firstVisibleItemScrollOffset
            }
            // Each recomputation stores the position it saw, so the next one compares against it.
            previousIndex = firstVisibleItemIndex
            previousScrollOffset = firstVisibleItemScrollOffset
            isUp
        }
    }.value
}

/**
 * Both paddings added side by side, start and end taken in the current layout direction.
 */
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues = layoutPlus(other)
