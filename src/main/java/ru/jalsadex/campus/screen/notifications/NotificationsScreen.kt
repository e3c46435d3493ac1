/*
 * Defines the notifications screen as a parcelable Circuit screen key, together with the State the
 * UI renders and the Events it sends back. State bundles loading, refresh, error and list data, a
 * pending message and a dismiss-all confirmation flag, plus the onEvent callback. Events flow back
 * to whoever built the State through that callback.
 */
package ru.jalsadex.campus.screen.notifications

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import ru.jalsadex.campus.data.model.Notification
import ru.jalsadex.campus.data.model.NotificationLink
import ru.jalsadex.campus.util.UiMessage

@Parcelize
data object NotificationsScreen : Screen {
    data class State(
        val isLoading: Boolean,
        val error: String?,
        val notifications: List<Notification>?,
        val isRefreshing: Boolean,
        val showDismissAllConfirmation: Boolean,
        val message: UiMessage?,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    /**
     * Each user action on this screen is one subtype of this sealed interface, passed through
     * State.onEvent.
     */
    sealed interface Event : CircuitUiEvent {
        data object RefreshRequested : Event

        data object RetryLoadClicked : Event

        data class NotificationClicked(
            val notification: Notification,
        ) : Event

        data class NotificationDismissed(
            val notification: Notification,
        ) : Event

        /**
         * Dismiss-all is split into click, confirm and cancel events.
         */
        data object DismissAllNotificationsClicked : Event
        data object DismissAllNotificationsConfirmed : Event
        data object DismissAllNotificationsCancelled : Event

        data class CopyNotificationClicked(
            val notification: Notification,
        ) : Event

        data class LinkClicked(
            val link: NotificationLink,
        ) : Event

        data object OpenDrawerClicked : Event

        data class MessageShown(
            val messageId: Long,
        ) : Event
    }
}
