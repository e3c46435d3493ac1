/*
 * Wraps the material3 Button with a 56 dp minimum height and passes the click handler, enabled
 * flag and row content through unchanged.
 */
package ru.jalsadex.campus.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LargeButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	content: @Composable RowScope.() -> Unit
) {
	// defaultMinSize raises the height only when the incoming constraints leave it open, so a
	// height set in the caller's modifier still takes effect.
	Button(
		onClick = onClick,
		modifier = modifier.defaultMinSize(minHeight = 56.dp),
		enabled = enabled,
		content = content
	)
}
