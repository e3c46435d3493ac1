/*
 * Renders one tappable certificate type row for a sheet. A tap reports the type and launches
 * sheetState.hide() in scope. After that job completes, it calls onDismiss only if the sheet is no
 * longer visible.
 */
package ru.jalsadex.campus.screen.certificates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import kotlinx.coroutines.CoroutineScope

import ru.jalsadex.campus.data.model.CertificateType

@Composable
internal fun LazyItemScope.CertificateTypeSheetItem(
  type: CertificateType,
  onTypeSelect: (CertificateType) -> Unit,
  scope: CoroutineScope,
  sheetState: SheetState,
  onDismiss: () -> Unit,
) {
  // Keying on all five inputs rebuilds the callback whenever any of them changes, so it never
  // keeps a stale type or handler.
  val onClick = remember(onTypeSelect, type, scope, sheetState, onDismiss) {
    certificateTypeSelectAction(onTypeSelect, type, scope, sheetState, onDismiss)
  }
  ListItem(
    headlineContent = { CertificateTypeNameText(type) },
    modifier = Modifier.clickable(onClick = onClick),
    colors = ListItemDefaults.colors(containerColor = Color.Transparent),
  )
}
