/*
 * Builds the notifications screen state for a Circuit UI and turns the screen's events into loads,
 * removals, copies and navigation. Screen state lives in retained Compose state, so it survives
 * configuration changes. Two counter-keyed effects load the list: a first load that repeats on
 * retry, and a pull-to-refresh reload. Load failures go to an error string, while refresh and
 * removal failures go out as transient messages through a UiMessageManager. The returned State
 * carries an event sink that changes the same state.
 */
package ru.jalsadex.campus.screen.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.MenuLink
import ru.jalsadex.campus.data.model.Notification
import ru.jalsadex.campus.data.model.StudentSetLessonGradeAvailableNotification
import ru.jalsadex.campus.screen.main.MainScreen
import ru.jalsadex.campus.screen.notifications.usecase.FetchNotificationsUseCase
import ru.jalsadex.campus.screen.notifications.usecase.FormatNotificationForCopyUseCase
import ru.jalsadex.campus.screen.notifications.usecase.RemoveAllNotificationsUseCase
import ru.jalsadex.campus.screen.notifications.usecase.RemoveNotificationUseCase
import ru.jalsadex.campus.screen.webPage.WebPageScreen
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager
import ru.jalsadex.campus.util.UiText

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(NotificationsScreen::class, AppScope::class)
@Inject
class NotificationsPresenter(
    @Assisted private val navigator: Navigator,
    private val fetchNotifications: FetchNotificationsUseCase,
    private val removeNotification: RemoveNotificationUseCase,
    private val removeAllNotifications: RemoveAllNotificationsUseCase,
    private val formatNotificationForCopy: FormatNotificationForCopyUseCase,
) : Presenter<NotificationsScreen.State> {
    /**
     * One tagged logger, shared by every failure branch below, so warnings from this screen can be
     * filtered together.
     */
    private val logger = Logger.withTag("NotificationsPresenter")

    @Composable
    override fun present(): NotificationsScreen.State {
        var isLoading by rememberRetained { mutableStateOf(false) }
        var error by rememberRetained { mutableStateOf<String?>(null) }
        var notifications by rememberRetained { mutableStateOf<List<Notification>?>(null) }
        var isRefreshing by rememberRetained { mutableStateOf(false) }
        var isDismissAllDialogShown by rememberRetained { mutableStateOf(false) }

        val uiMessageManager = rememberRetained { UiMessageManager() }
        // Starts as null, so no message shows until the manager emits one; MessageShown clears it
        // by id.
        val currentMessage by uiMessageManager.currentMessage.collectAsState(null)

        // These counters use plain remember, not rememberRetained, so they start again from 0
        // after a configuration change while the list above is kept.
        var retryTrigger by remember { mutableIntStateOf(0) }
        var refreshTrigger by remember { mutableIntStateOf(0) }

        val scope = rememberCoroutineScope()
        val clipboardManager = LocalClipboardManager.current
        val uriHandler = LocalUriHandler.current

        // This runs on first composition (key 0) and again each time retryTrigger changes.
        LaunchedEffect(retryTrigger) {
            // The guard stops a refetch once a list exists. For example, after a rotation
            // retryTrigger starts again at 0 and the effect runs again, but the retained list
            // makes it return at once.
            if (notifications != null) return@LaunchedEffect

            isLoading = true
            error = null

            // The fetch runs in the composition scope, not the effect's own scope, so a change of
            // key does not cancel a fetch that is already running.
            scope.launch {
                fetchNotifications()
                    .onSuccess { fetched ->
                        notifications = fetched
                    }
                    .onFailure { throwable ->
                        logger.w(throwable) { "Failed to load notifications" }
                        // A throwable with a null message still yields a non-null error, which
                        // keeps the error view showing.
                        error = throwable.message ?: "Failed to load notifications"
                    }

                isLoading = false
            }
        }

        LaunchedEffect(refreshTrigger) {
            // Key 0 is the initial value, so no refresh happens on first show; the first
            // RefreshRequested moves it to 1.
            if (refreshTrigger == 0) return@LaunchedEffect

            isRefreshing = true
            scope.launch {
                fetchNotifications()
                    .onSuccess { fetched ->
                        notifications = fetched
                    }
                    .onFailure { e ->
                        logger.w(e) { "Failed to refresh notifications" }
                        // A failed refresh keeps the current list and shows a transient message
                        // instead of the full-screen error.
                        uiMessageManager.emitMessage(UiMessage.fromThrowable(e))
                    }

                isRefreshing = false
            }
        }

        // The trailing lambda is the event sink, and it closes over the state variables above, so
        // each event writes straight back into the state that the next composition reads.
        return NotificationsScreen.State(
            isLoading = isLoading,
            error = error,
            notifications = notifications,
            isRefreshing = isRefreshing,
            showDismissAllConfirmation = isDismissAllDialogShown,
            message = currentMessage,
        ) { event ->
            when (event) {
                NotificationsScreen.Event.OpenDrawerClicked -> {
                    // resetRoot makes MainScreen the new root instead of pushing it onto the back
                    // stack.
                    navigator.resetRoot(MainScreen)
                }

                // Changing the key restarts the first-load effect, which only fetches while the
                // list is still null, as it is after a failed load.
                NotificationsScreen.Event.RetryLoadClicked -> retryTrigger++

                NotificationsScreen.Event.RefreshRequested -> refreshTrigger++
                is NotificationsScreen.Event.MessageShown -> uiMessageManager.clearMessage(event.messageId)

                is NotificationsScreen.Event.NotificationClicked -> {
                    val notification = event.notification
                    if (notification is StudentSetLessonGradeAvailableNotification &&
                        notification.data.content.timetableItem.statement?.isRatePeriod == true &&
                        notification.data.content.timetableItem.statement
                            ?.ratePeriodExpired == false
                    ) {
                        // Clicks currently have no effect.
                    }
                }

                is NotificationsScreen.Event.NotificationDismissed -> {
                    scope.launch {
                        removeNotification(event.notification)
                            .onSuccess { response ->
                                if (response.success) {
                                    // minus drops only the first element equal to the dismissed
                                    // one, and leaves a null list as null.
                                    notifications = notifications?.minus(event.notification)
                                } else {
                                    // A response that arrives but reports failure shows the
                                    // server's own message text.
                                    uiMessageManager.emitMessage(
                                        UiMessage(UiText.Raw(response.message)),
                                    )
                                }
                            }.onFailure { e ->
                                logger.w(e) { "Failed to remove notification" }
                                uiMessageManager.emitMessage(UiMessage.fromThrowable(e))
                            }
                    }
                }

                // Dismissing all items takes two steps: this opens the dialog, and Confirmed or
                // Cancelled closes it.
                NotificationsScreen.Event.DismissAllNotificationsClicked -> {
                    isDismissAllDialogShown = true
                }

                NotificationsScreen.Event.DismissAllNotificationsConfirmed -> {
                    // The dialog closes before the removal starts, so it does not stay open while
                    // the request is running.
                    isDismissAllDialogShown = false
                    scope.launch {
                        removeAllNotifications()
                            .onSuccess {
                                // An empty list, rather than null, shows an empty screen, and the
                                // retry guard still skips refetching.
                                notifications = emptyList()
                            }.onFailure { e ->
                                logger.w(e) { "Failed to remove all notifications" }
                                uiMessageManager.emitMessage(UiMessage.fromThrowable(e))
                            }
                    }
                }

                NotificationsScreen.Event.DismissAllNotificationsCancelled -> {
                    isDismissAllDialogShown = false
                }

                is NotificationsScreen.Event.CopyNotificationClicked -> {
                    // The use case's formatted text goes to the clipboard as a plain
                    // AnnotatedString with no styling.
                    val copiedText = formatNotificationForCopy(event.notification)
                    clipboardManager.setText(AnnotatedString(copiedText))
                }

                is NotificationsScreen.Event.LinkClicked -> {
                    // INTERNAL links open inside the app as a WebPageScreen pushed onto the stack,
                    // while EXTERNAL ones go to the platform URI handler.
                    when (event.link.type) {
                        MenuLink.LinkType.INTERNAL -> navigator.goTo(WebPageScreen(event.link.url))
                        MenuLink.LinkType.EXTERNAL -> uriHandler.openUri(event.link.url)
                    }
                }
            }
        }
    }
}
