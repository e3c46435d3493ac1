/*
 * Renders the notification at one position of a lazy list, picking a composable by the
 * notification's runtime type. Each branch wraps the shared callbacks in lambdas that capture the
 * chosen notification, so a row's dismiss and copy actions always report that same item.
 */
package ru.jalsadex.campus.screen.notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ru.jalsadex.campus.data.model.GeneralNotification
import ru.jalsadex.campus.data.model.Notification
import ru.jalsadex.campus.data.model.NotificationLink
import ru.jalsadex.campus.data.model.StructuredNotification
import ru.jalsadex.campus.data.model.StudentSetLessonGradeAvailableNotification
import ru.jalsadex.campus.data.model.TimetableNotification

@Composable
private fun LazyItemScope.NotificationListItem(
    index: Int,
    items: List<Notification>,
    onNotificationDismiss: (Notification) -> Unit,
    onNotificationCopy: (Notification) -> Unit,
    onNotificationClick: (Notification) -> Unit,
    onLinkClick: (NotificationLink) -> Unit,
) {
    // index must lie within items, since items[index] throws otherwise; general and timetable
    // notifications share this first branch and get no onClick.
    when (val notification = items[index]) {
        is GeneralNotification,
        is TimetableNotification,
        -> GeneralNotificationItem(
            notification = notification,
            onDismiss = {
                onNotificationDismiss(notification)
            },
            onCopy = {
                onNotificationCopy(notification)
            },
        )

        is StudentSetLessonGradeAvailableNotification -> GeneralNotificationItem(
            notification = notification,
            onDismiss = {
                onNotificationDismiss(notification)
            },
            onCopy = {
                onNotificationCopy(notification)
            },
            onClick = { onNotificationClick(notification) },
        )

        is StructuredNotification -> StructuredNotificationItem(
            notification = notification,
            onDismiss = {
                onNotificationDismiss(notification)
            },
            onCopy = {
                onNotificationCopy(notification)
            },
            onLinkClick = onLinkClick,
        )
    }
}
