/*
 * Shows a Circuit screen that lists certificate requests taken from CertificatesScreen.State, and
 * sends every user action back as a CertificatesScreen.Event through state.onEvent. Certificates
 * chooses loading, error or list content and wraps the list in pull-to-refresh. It also owns the
 * purely local UI state: the snackbar host, the list state that the list and the FAB share, the
 * haze state that links the top bar to the list, and the flag that opens the type selection sheet.
 * Tapping a type in the sheet hides the sheet first and only then emits the request event. Each
 * card maps its status text to an icon and a color.
 */
package ru.jalsadex.campus.screen.certificates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.slack.circuit.codegen.annotations.CircuitInject
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.HazeMaterials
import dev.chrisbanes.haze.rememberHazeState
import kotlinx.coroutines.launch
import kotlinx.datetime.format
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.data.model.Certificate
import ru.jalsadex.campus.data.model.CertificateType
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.certificate_ordered_format
import ru.jalsadex.campus.resources.certificate_ready_format
import ru.jalsadex.campus.resources.img_empty_state_placeholder_document
import ru.jalsadex.campus.ui.component.EmptyContent
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.ui.component.OpenDrawerIconButton
import ru.jalsadex.campus.ui.component.PullToRefreshBox
import ru.jalsadex.campus.util.DateTimeFormat
import ru.jalsadex.campus.util.isScrollingUp
import ru.jalsadex.campus.util.plus
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@Composable
@CircuitInject(CertificatesScreen::class, AppScope::class)
internal fun Certificates(
  state: CertificatesScreen.State,
  modifier: Modifier = Modifier
) {
  val hazeState = rememberHazeState()
  val listState = rememberLazyListState()
  val snackbarHostState = remember { SnackbarHostState() }
  var sheetVisible by remember { mutableStateOf(false) }
  // Copying the property into a local lets the compiler smart-cast it to non-null for the block
  // below.
  val message = state.message
  if (message != null) {
    val messageText = message.text.asString()
    // Keyed on the message, so the effect restarts only when a different message arrives.
    // showSnackbar suspends until the snackbar is dismissed or times out, so MessageShown is sent
    // only after that. If the message changes or the screen leaves composition first, the
    // coroutine is cancelled and MessageShown is not sent for that message.
    LaunchedEffect(message) {
      snackbarHostState.showSnackbar(messageText)
      state.onEvent(CertificatesScreen.Event.MessageShown(message.id))
    }
  }
  Scaffold(
    topBar = {
      CertificatesTopBar(
        onOpenDrawerClick = { state.onEvent(CertificatesScreen.Event.OpenDrawerClicked) },
        modifier = Modifier.hazeEffect(hazeState, HazeMaterials.regular())
      )
    },
    floatingActionButton = {
      if (state.certificateTypes.isNotEmpty()) {
        // The button is shown only when at least one certificate type exists, so the sheet never
        // opens with an empty list.
        RequestCertificateFab(
          listState = listState,
          onClick = { sheetVisible = true }
        )
      }
    },
    snackbarHost = { SnackbarHost(snackbarHostState) },
    modifier = modifier
  ) { contentPadding ->
    when {
      // Order matters here: loading wins even if an error or certificates are also set, and an
      // error hides any list already loaded. When none of the branches match, the content area
      // stays blank.
      state.isLoading -> LoadingContent(contentPadding = contentPadding)
      state.error != null -> {
        ErrorContent(
          contentPadding = contentPadding,
          onRetry = { state.onEvent(CertificatesScreen.Event.RetryLoadClicked) }
        )
      }
      state.certificates != null -> {
        PullToRefreshBox(
          isRefreshing = state.isRefreshing,
          onRefresh = { state.onEvent(CertificatesScreen.Event.RefreshRequested) },
          contentPadding = contentPadding
        ) {
          if (state.certificates.isNotEmpty()) {
            CertificatesList(
              certificates = state.certificates,
              onCertificateClick = {
                state.onEvent(CertificatesScreen.Event.CertificateClicked(it))
              },
              listState = listState,
              contentPadding = contentPadding,
              modifier = Modifier.hazeSource(hazeState)
            )
          } else {
            // The vertical scroll lets the pull gesture be made on the empty state as well as on a
            // filled list.
            EmptyContent(
              contentPadding = contentPadding,
              image = Res.drawable.img_empty_state_placeholder_document,
              modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
            )
          }
        }
        // The sheet lives only in this branch, so it disappears while loading or on error.
        // sheetVisible is kept, however, so the sheet comes back once certificates are shown
        // again.
        if (sheetVisible) {
          CertificateTypeSelectionBottomSheet(
            types = state.certificateTypes,
            onTypeSelect = {
              state.onEvent(CertificatesScreen.Event.RequestCertificateClicked(it))
            },
            onDismiss = { sheetVisible = false }
          )
        }
      }
    }
  }
}

@Composable
private fun CertificatesTopBar(
  onOpenDrawerClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Both container colors are transparent so that the haze effect passed in through the modifier
  // is what gives the bar its background.
  TopAppBar(
    title = { Text("Заявки на справки") },
    navigationIcon = {
      OpenDrawerIconButton(onClick = onOpenDrawerClick)
    },
    colors = TopAppBarDefaults.topAppBarColors(
      containerColor = Color.Transparent,
      scrolledContainerColor = Color.Transparent
    ),
    modifier = modifier
  )
}

@Composable
private fun CertificatesList(
  certificates: List<Certificate>,
  onCertificateClick: (Certificate) -> Unit,
  listState: LazyListState,
  contentPadding: PaddingValues,
  modifier: Modifier = Modifier
) {
  LazyColumn(
    state = listState,
    contentPadding = PaddingValues(16.dp, 12.dp) + contentPadding,
    verticalArrangement = Arrangement.spacedBy(12.dp),
    modifier = modifier,
  ) {
    // Keying by id keeps item state and scroll position tied to the same certificate across
    // refreshes. LazyColumn rejects duplicate keys, so ids must be unique within the list.
    items(certificates, key = { it.id }) {
      CertificateItem(
        certificate = it,
        onClick = { onCertificateClick(it) }
      )
    }
  }
}

@Composable
internal fun CertificateItem(
  certificate: Certificate,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  Card(
    onClick = onClick,
    colors = CardDefaults.cardColors(
      containerColor = MaterialTheme.colorScheme.surfaceContainerLow
    ),
    modifier = modifier.fillMaxWidth()
  ) {
    Column(
      verticalArrangement = Arrangement.spacedBy(8.dp),
      modifier = Modifier.padding(16.dp)
    ) {
      // The certificate's type text is used as the status label, and CertificateStatus matches it
      // character for character.
      CertificateStatus(certificate.type)
      Text(
        text = certificate.name,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge,
        fontWeight = FontWeight.Normal,
      )
      // The office line is omitted when office is null. The comment below is omitted when it is
      // empty or only whitespace.
      certificate.office?.let { office ->
        Text(
          text = office,
          color = MaterialTheme.colorScheme.onSurface,
          style = MaterialTheme.typography.bodyMedium,
          fontWeight = FontWeight.Normal,
        )
      }
      certificate.comment
        .takeIf { it.isNotBlank() }
        ?.let {
          Text(
            text = it,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Normal
          )
        }
      Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.fillMaxWidth(),
      ) {
        // weight(1f) gives the ordered date all the width left over, so the ready text keeps its
        // natural width at the right edge.
        Text(
          text = stringResource(
            Res.string.certificate_ordered_format,
            certificate.ordered.format(DateTimeFormat.ddMMyyyy)
          ),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
          fontWeight = FontWeight.Normal,
          modifier = Modifier.weight(1f)
        )
        // ready is inserted into the format string unchanged, unlike ordered, which is formatted
        // as a date.
        Text(
          text = stringResource(Res.string.certificate_ready_format, certificate.ready),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
          fontWeight = FontWeight.Normal
        )
      }
    }
  }
}

@Composable
private fun CertificateTypeSelectionBottomSheet(
  types: List<CertificateType>,
  onTypeSelect: (CertificateType) -> Unit,
  onDismiss: () -> Unit
) {
  // Skipping the partial state makes the sheet open fully expanded in one step.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  val scope = rememberCoroutineScope()
  ModalBottomSheet(
    onDismissRequest = onDismiss,
    sheetState = sheetState,
  ) {
    LazyColumn {
      // Types are keyed by name, so two types with the same name would be rejected by the list.
      items(types, key = { it.name }) { type ->
        Text(
          text = type.name,
          modifier = Modifier.clickable {
            // The hide animation runs first. invokeOnCompletion fires whether hide finishes or is
            // cancelled, so the selection is still emitted if the animation is interrupted.
            scope.launch {
              sheetState.hide()
            }.invokeOnCompletion {
              onTypeSelect(type)
              // onDismiss clears sheetVisible in the caller, which removes the sheet from
              // composition after the type has been reported.
              onDismiss()
            }
          }
        )
      }
    }
  }
}

@Composable
private fun CertificateStatus(
  status: String,
  modifier: Modifier = Modifier
) {
  // Matching is exact and case-sensitive on the status text. For example, "Отклонена" gets the
  // Close icon with a fixed color, while any unlisted status gets no icon and the onSurfaceVariant
  // color.
  val (icon, iconTint) = when (status) {
    "Получено" -> Icons.Default.DoneAll to Color(0xFF119D1A)
    "Забрать" -> Icons.Default.Check to Color(0xFF119D1A)
    "Принято к изготовлению" -> Icons.Default.Check to MaterialTheme.colorScheme.onSurfaceVariant
    "Отклонена" -> Icons.Default.Close to Color(0xFFE94233)
    "Изготавливается" -> Icons.Default.Sync to MaterialTheme.colorScheme.onSurfaceVariant
    else -> null to MaterialTheme.colorScheme.onSurfaceVariant
  }
  Row(
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.CenterVertically,
    modifier = modifier
  ) {
    // With no icon, the row holds only the status text, still tinted with the chosen color.
    icon?.let {
      Icon(
        imageVector = it,
        modifier = Modifier.size(16.dp),
        tint = iconTint,
        contentDescription = null
      )
    }
    Text(
      text = status,
      color = iconTint,
      style = MaterialTheme.typography.bodySmall,
      fontWeight = FontWeight.Medium
    )
  }
}

@Composable
private fun RequestCertificateFab(
  listState: LazyListState,
  onClick: () -> Unit
) {
  // The FAB shows its label only while isScrollingUp reports true; otherwise it collapses to the
  // icon alone.
  val isExpanded = listState.isScrollingUp()
  ExtendedFloatingActionButton(
    text = { Text("Подать заявку") },
    icon = { Icon(Icons.Rounded.Add, contentDescription = null) },
    onClick = onClick,
    expanded = isExpanded
  )
}
