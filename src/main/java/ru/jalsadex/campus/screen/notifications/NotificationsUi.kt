/*
 * Renders the notifications screen from a Circuit `State` and turns every user action into an
 * `Event` passed to `state.onEvent`. `Notifications` shows pending snackbar messages, the
 * dismiss-all dialog, and one of loading, error, list or empty content. `NotificationsList` picks
 * a card layout by notification type. Both card layouts wrap themselves in
 * `SwipeableNotificationCard`, which reveals a delete button when the card is dragged left. A
 * shared haze state lets the transparent top bar blur the list that scrolls beneath it.
 */
package ru.jalsadex.campus.screen.notifications

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.ClearAll
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject

import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.HazeMaterials
import dev.chrisbanes.haze.rememberHazeState

import kotlin.math.roundToInt
import kotlin.time.Instant

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.toLocalDateTime

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.data.model.Notification
import ru.jalsadex.campus.data.model.NotificationLink
import ru.jalsadex.campus.data.model.StructuredNotification
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.cancel
import ru.jalsadex.campus.resources.dismiss_all
import ru.jalsadex.campus.resources.dismiss_all_notifications_confirmation
import ru.jalsadex.campus.resources.img_empty_state_placeholder_notifications
import ru.jalsadex.campus.resources.notifications
import ru.jalsadex.campus.screen.notifications.NotificationsScreen.Event
import ru.jalsadex.campus.screen.notifications.NotificationsScreen.State
import ru.jalsadex.campus.ui.component.EmptyContent
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.ui.component.OpenDrawerIconButton
import ru.jalsadex.campus.ui.component.PullToRefreshBox
import ru.jalsadex.campus.util.plus

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Circuit injects this UI for `NotificationsScreen` in `AppScope`. Apart from the haze and
 * snackbar holders it keeps no state of its own, so every visible change must come back through a
 * new `State`.
 */
@CircuitInject(scope = AppScope::class, screen = NotificationsScreen::class)
@Composable
internal fun Notifications(
    state: State,
    modifier: Modifier = Modifier,
) {
    // Links the list, marked with `hazeSource`, to the top bar, marked with `hazeEffect`. Only the
    // non-empty list registers as the source, so loading, error and empty screens give the bar
    // nothing to blur.
    val hazeState = rememberHazeState()
    // Remembered so the snackbar queue and any snackbar on screen survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // The text is resolved during composition, then handed to the effect, which only runs suspend
    // code.
    state.message?.let { message ->
        val text = message.text.asString()
        // Keyed on the message object, so a new message restarts the effect. `showSnackbar`
        // suspends until the snackbar is dismissed or times out, so `MessageShown` is sent only
        // after it has gone. If the message changes first, the effect is cancelled and the old id
        // is never reported.
        LaunchedEffect(message) {
            snackbarHostState.showSnackbar(text)
            state.onEvent(Event.MessageShown(message.id))
        }
    }

    // The dialog stays on screen for as long as the state flag is true. Confirming or cancelling
    // only sends events, so the dialog closes only when a later state clears the flag.
    if (state.showDismissAllConfirmation) {
        DismissAllConfirmationDialog(
            onConfirm = { state.onEvent(Event.DismissAllNotificationsConfirmed) },
            onDismiss = { state.onEvent(Event.DismissAllNotificationsCancelled) },
        )
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            NotificationsTopBar(
                onOpenDrawerClick = { state.onEvent(Event.OpenDrawerClicked) },
                onDismissAllClick = { state.onEvent(Event.DismissAllNotificationsClicked) },
                showDismissAllAction = !state.notifications.isNullOrEmpty(),
                modifier = Modifier.hazeEffect(state = hazeState, style = HazeMaterials.regular()),
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
    ) { contentPadding ->
        when {
            // Branch order matters: loading wins over error, and error wins over data, so an
            // existing list is hidden while loading or after an error. If none of the conditions
            // holds, the content area stays blank.
            state.isLoading -> LoadingContent(contentPadding = contentPadding)
            // Retry only emits an event; the presenter decides what loading state follows.
            state.error != null -> ErrorContent(
                contentPadding = contentPadding,
                onRetry = { state.onEvent(Event.RetryLoadClicked) },
            )
            // The `when` condition has already checked that the list is non-null. Refreshing keeps
            // the current list visible, unlike `isLoading`, which replaces the whole content.
            state.notifications != null -> PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = { state.onEvent(Event.RefreshRequested) },
                contentPadding = contentPadding,
            ) {
                // Read once into a local, so the emptiness check and the list handed to
                // `NotificationsList` use the same value.
                val notifications = state.notifications
                if (notifications.isNotEmpty()) {
                    NotificationsList(
                        notifications = notifications,
                        onNotificationClick = { state.onEvent(Event.NotificationClicked(it)) },
                        onNotificationDismiss = { state.onEvent(Event.NotificationDismissed(it)) },
                        onNotificationCopy = { state.onEvent(Event.CopyNotificationClicked(it)) },
                        onLinkClick = { state.onEvent(Event.LinkClicked(it)) },
                        contentPadding = contentPadding,
                        modifier = Modifier.hazeSource(state = hazeState),
                    )
                } else {
                    // Made vertically scrollable so the pull gesture still reaches the enclosing
                    // pull-to-refresh box when there is nothing to list.
                    EmptyContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        contentPadding = contentPadding,
                        image = Res.drawable.img_empty_state_placeholder_notifications,
                    )
                }
            }
        }
    }
}

/**
 * Both the normal and the scrolled container colours are transparent, so the haze blur shows
 * through instead of a solid fill appearing on scroll.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NotificationsTopBar(
    onOpenDrawerClick: () -> Unit,
    onDismissAllClick: () -> Unit,
    showDismissAllAction: Boolean,
    modifier: Modifier = Modifier,
) {
    val containerColor = Color.Transparent

    TopAppBar(
        title = { Text(text = stringResource(Res.string.notifications)) },
        modifier = modifier,
        navigationIcon = { OpenDrawerIconButton(onOpenDrawerClick) },
        actions = {
            if (showDismissAllAction) {
                // Shown only when `showDismissAllAction` is true. It just reports the click; the
                // confirmation dialog appears only once the presenter sets
                // `showDismissAllConfirmation`.
                IconButton(
                    onClick = onDismissAllClick,
                ) {
                    Icon(imageVector = Icons.Filled.ClearAll, contentDescription = null)
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            scrolledContainerColor = containerColor,
        ),
    )
}

/**
 * Items are keyed by notification id, so each card's remembered swipe offset stays with its
 * notification when items are added or removed. `LazyColumn` requires unique keys, so duplicate
 * ids in the list fail at runtime. The fixed 16/12 dp padding is combined with the scaffold's
 * padding through the project's `plus` on `PaddingValues`.
 */
@Composable
private fun NotificationsList(
    notifications: List<Notification>,
    onNotificationClick: (Notification) -> Unit,
    onNotificationDismiss: (Notification) -> Unit,
    onNotificationCopy: (Notification) -> Unit,
    onLinkClick: (NotificationLink) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp) + contentPadding,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        items(
            items = notifications,
            key = { it.id },
        ) { notification ->
            when (notification) {
                is StructuredNotification -> StructuredNotificationItem(
                    notification = notification,
                    onDismiss = { onNotificationDismiss(notification) },
                    onCopy = { onNotificationCopy(notification) },
                    onLinkClick = onLinkClick,
                )
                else -> GeneralNotificationItem(
                    notification = notification,
                    onDismiss = { onNotificationDismiss(notification) },
                    onCopy = { onNotificationCopy(notification) },
                    onClick = { onNotificationClick(notification) },
                )
            }
        }
    }
}

/**
 * The card can only slide left, between minus the delete width in pixels and zero. For example, at
 * density 2 the 80 dp width is 160 px, so the range is -160..0. Releasing at -90 is past the -80
 * threshold and snaps open to -160; releasing at -50 snaps back to 0. The drawn offset follows the
 * target through a 200 ms tween.
 */
@Composable
private fun SwipeableNotificationCard(
    onDismiss: () -> Unit,
    content: @Composable (Modifier) -> Unit,
) {
    val densityValue = LocalDensity.current
    val deleteActionWidth = 80.dp
    // Remembered per item; together with the list keys, an opened card stays open while it remains
    // in the list.
    val offsetState = remember { mutableFloatStateOf(0f) }
    // Drag deltas count only between `onDragStarted` and `onDragStopped`; deltas arriving outside
    // that window are ignored.
    var isDragging by remember { mutableStateOf(false) }
    val animatedOffset by animateFloatAsState(
        targetValue = offsetState.floatValue,
        animationSpec = tween(durationMillis = 200),
        label = "swipe",
    )
    
    // Each delta moves the target immediately, and `animatedOffset` then eases toward it, so the
    // card trails the finger slightly.
    val draggableState = rememberDraggableState { delta ->
        if (isDragging) {
            // Clamping keeps the card from moving right of its resting place or further left than
            // the button width.
            val newOffset = (offsetState.floatValue + delta).coerceIn(
                -with(densityValue) { deleteActionWidth.toPx() },
                0f,
            )
            offsetState.floatValue = newOffset
        }
    }

    // The surface background sits behind both layers, so the area uncovered by sliding shows
    // surface colour around the button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
    ) {
        // `matchParentSize` sizes this row to the card instead of letting it size the box. Because
        // it is drawn first, the card drawn after it covers the button until the card slides.
        Row(
            horizontalArrangement = Arrangement.End,
            modifier = Modifier
                .fillMaxWidth()
                .matchParentSize(),
        ) {
            // Tapping the revealed button dismisses directly; there is no confirmation and no
            // offset reset here.
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .width(deleteActionWidth)
                    .fillMaxHeight(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError,
                ),
                shape = MaterialTheme.shapes.medium,
            ) {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
            }
        }

        // The content must apply this modifier, or it will neither move nor respond to drags. The
        // lambda form of `offset` reads `animatedOffset` during placement, so animation frames
        // move the card without recomposing it.
        content(
            Modifier
                .fillMaxWidth()
                .offset { IntOffset(animatedOffset.roundToInt(), 0) }
                .draggable(
                    orientation = Orientation.Horizontal,
                    state = draggableState,
                    onDragStarted = { isDragging = true },
                    onDragStopped = {
                        isDragging = false
                        // Snap open when dragged past half of the action width, otherwise close.
                        val threshold = -with(densityValue) { deleteActionWidth.toPx() } / 2
                        offsetState.floatValue =
                            if (offsetState.floatValue < threshold) -with(densityValue) { deleteActionWidth.toPx() } else 0f
                    },
                ),
        )
    }
}

/**
 * Used for any notification that is not structured. Passing `onClick` as null disables the card
 * click and hides the chevron.
 */
@Composable
internal fun GeneralNotificationItem(
    notification: Notification,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
    onClick: (() -> Unit)? = null,
) {
    // Formatting reruns only when the date changes. The time zone is read when formatting, so a
    // later device zone change is not reflected until the date changes.
    val formattedDate = remember(notification.date) {
        formatNotificationDate(notification.date)
    }
    
    // `clickable` comes after the swipe modifiers in the chain, so tap and drag handling both
    // apply to the moving card.
    SwipeableNotificationCard(onDismiss = onDismiss) { modifier ->
        Card(
            modifier = modifier
                .clickable(enabled = onClick != null) { onClick?.invoke() },
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
            ),
        ) {
            // End alignment places the copy button at the bottom right, below the padded text row.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 16.dp, 16.dp, 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Weight lets the text take all width the chevron does not use, so long
                    // messages wrap instead of pushing the chevron off the card.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = notification.message,
                            style = MaterialTheme.typography.bodyLarge,
                            fontWeight = FontWeight.Medium,
                        )
                        
                        Spacer(Modifier.height(8.dp))
                        
                        Text(
                            text = formattedDate,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    
                    // Kept in step with the `clickable` condition above, so the chevron appears
                    // exactly when the card reacts to taps.
                    if (onClick != null) {
                        Icon(
                            imageVector = Icons.Filled.ChevronRight,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
    
                // Only sends the copy event; whatever gets copied and any confirmation message
                // come from the presenter.
                IconButton(
                    onClick = onCopy,
                ) {
                    Icon(imageVector = Icons.Filled.ContentCopy, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Lays out title, message, optional bottom badges and the date, then a row with an optional link
 * button and a copy button. The card itself has no click action; only the link button and copy
 * button react to taps.
 */
@Composable
internal fun StructuredNotificationItem(
    notification: StructuredNotification,
    onDismiss: () -> Unit,
    onCopy: () -> Unit,
    onLinkClick: (NotificationLink) -> Unit,
) {
    // Same remembered formatting as the general item: it reruns only when the date changes.
    val formattedDate = remember(notification.date) {
        formatNotificationDate(notification.date)
    }

    SwipeableNotificationCard(onDismiss = onDismiss) { modifier ->
        Card(
            modifier = modifier,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
            ),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 16.dp, 16.dp, 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = notification.title,
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Medium,
                    )
    
                    Spacer(Modifier.height(8.dp))
    
                    Text(
                        text = notification.message,
                        style = MaterialTheme.typography.bodyLarge,
                    )
    
                    // The badge row and its spacer are added only when at least one badge exists,
                    // so notifications without badges get no extra 8 dp gap.
                    if (notification.leftBottom != null || notification.rightBottom != null) {
                        Spacer(Modifier.height(8.dp))
    
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Title and value sit side by side with no separator; any spacing
                            // between them has to come from the strings themselves.
                            notification.leftBottom?.let { badge ->
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    Text(
                                        text = badge.title,
                                        style = MaterialTheme.typography.bodyLarge,
                                        fontWeight = FontWeight.Medium,
                                    )
                                    Text(
                                        text = badge.value,
                                        color = badge.color?.let { Color(it) }
                                            ?: MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodyLarge,
                                        fontWeight = FontWeight.Medium,
                                    )
                                }
                            }
            
                            // The weighted spacer pushes the right badge to the far edge and keeps
                            // the left badge at the start, even when the other badge is absent.
                            Spacer(Modifier.weight(1f))
            
                            notification.rightBottom?.let { badge ->
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    Text(
                                        text = badge.title,
                                        style = MaterialTheme.typography.bodyLarge,
                                        fontWeight = FontWeight.Medium,
                                    )
                                    Text(
                                        text = badge.value,
                                        color = badge.color?.let { Color(it) }
                                            ?: MaterialTheme.colorScheme.onSurface,
                                        style = MaterialTheme.typography.bodyLarge,
                                        fontWeight = FontWeight.Medium,
                                    )
                                }
                            }
                        }
                    }
    
                    // Still inside the padded column, so the date lines up with the title and
                    // message above it.
                    Spacer(Modifier.height(8.dp))
    
                    Text(
                        text = formattedDate,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
    
                // The weighted spacer keeps the copy button at the end whether or not a link
                // button is present.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // No button is shown without a link. Clicking passes the link object itself
                    // upward, not the notification.
                    notification.link?.let { link: NotificationLink ->
                        TextButton(onClick = { onLinkClick(link) }) {
                            Text(text = link.name)
                        }
                    }

                    Spacer(Modifier.weight(1f))

                    IconButton(
                        onClick = onCopy,
                    ) {
                        Icon(imageVector = Icons.Filled.ContentCopy, contentDescription = null)
                    }
                }
            }
        }
    }
}

/**
 * Both the cancel button and a dismiss request from outside the dialog call `onDismiss`, so any
 * way of leaving without confirming reports cancellation.
 */
@Composable
private fun DismissAllConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The dialog has no title; the confirmation text is its only body.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onConfirm) {
                Text(text = stringResource(Res.string.dismiss_all))
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(Res.string.cancel))
            }
        },
        text = { Text(text = stringResource(Res.string.dismiss_all_notifications_confirmation)) },
    )
}

/**
 * Converts the instant to wall-clock time in the device's current default zone, then formats it as
 * a two-digit day and month, a four-digit year, two spaces, and a 24-hour time. The hour has no
 * leading zero and the minute is padded, so hour 9, minute 5 prints as "9:05".
 */
private fun formatNotificationDate(
    date: Instant,
): String {
    // The format is rebuilt on every call; the callers' `remember` limits how often this happens.
    val formatter = LocalDateTime.Format {
        byUnicodePattern("dd.MM.yyyy  H:mm")
    }
    return date
        .toLocalDateTime(
            timeZone = TimeZone.currentSystemDefault(),
        )
        .format(formatter)
}
