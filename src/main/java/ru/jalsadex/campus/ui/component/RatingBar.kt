/*
 * Draws a row of star icons, filling each star whose position is at or below the rating and,
 * unless the bar is only an indicator, reporting a tapped star's position through a callback.
 */
package ru.jalsadex.campus.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Stars are numbered from 1, so a rating of 0 leaves every star outlined and a maxRating below 1
 * draws none.
 */
@Composable
fun RatingBar(
    rating: Int,
    onRatingChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    maxRating: Int = 5,
    isIndicator: Boolean = false,
    filledColor: Color = MaterialTheme.colorScheme.primary,
    unfilledColor: Color = LocalContentColor.current.copy(alpha = 0.3f)
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        (1..maxRating).forEach { index ->
            val interactionSource = remember { MutableInteractionSource() }
            // Indicator mode keeps the box at icon size with no click handling.
            val tapTargetModifier = if (isIndicator) {
                Modifier.size(36.dp)
            } else {
                // The 52 dp box enlarges the tap target around the 36 dp icon, and indication =
                // null suppresses the press ripple; the bar keeps no state, so the caller must
                // pass the reported value back as rating.
                Modifier
                    .size(52.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onRatingChange(index) }
                    )
            }
            Box(
                modifier = tapTargetModifier,
                contentAlignment = Alignment.Center
            ) {
                // With rating 3 of 5, stars 1 to 3 are filled, while 4 and 5 are outlined and
                // faded.
                Icon(
                    imageVector = if (index <= rating) Icons.Filled.Star else Icons.Outlined.StarOutline,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = if (index <= rating) filledColor else unfilledColor
                )
            }
        }
    }
}
