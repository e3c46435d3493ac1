package ru.jalsadex.campus.screen.certificates

import androidx.compose.material3.SheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ru.jalsadex.campus.data.model.CertificateType

// Reports the selected type, then hides the sheet and dismisses it when hiding is done.
internal fun certificateTypeSelectAction(
  onTypeSelect: (CertificateType) -> Unit,
  type: CertificateType,
  scope: CoroutineScope,
  sheetState: SheetState,
  onDismiss: () -> Unit,
): () -> Unit = {
  onTypeSelect(type)
  scope.launch { sheetState.hide() }.invokeOnCompletion(sheetDismissOnCompletion(sheetState, onDismiss))
}
