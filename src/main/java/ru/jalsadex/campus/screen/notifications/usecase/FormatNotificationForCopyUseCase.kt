/*
 * Turns a notification into plain multi-line text for copying. The when sends general, timetable
 * and grade-available notifications to a message-then-date layout. Structured ones get a layout
 * that adds the title and any present bottom fields. Both layouts end with the date, shown in the
 * device's current time zone.
 */
package ru.jalsadex.campus.screen.notifications.usecase

import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.toLocalDateTime
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.GeneralNotification
import ru.jalsadex.campus.data.model.Notification
import ru.jalsadex.campus.data.model.StructuredNotification
import ru.jalsadex.campus.data.model.StudentSetLessonGradeAvailableNotification
import ru.jalsadex.campus.data.model.TimetableNotification

@Inject
class FormatNotificationForCopyUseCase {

    operator fun invoke(notification: Notification): String {
        // The when has no else branch, so it must stay exhaustive: a new Notification subtype
        // needs a branch here before this compiles.
        return when (notification) {
            is GeneralNotification,
            is TimetableNotification,
            is StudentSetLessonGradeAvailableNotification -> formatGeneralNotification(notification)
            is StructuredNotification -> formatStructuredNotification(notification)
        }
    }

    /**
     * Produces two lines, the message and then the formatted date, with no trailing newline.
     */
    private fun formatGeneralNotification(notification: Notification) = buildString {
        append(notification.message)
        append("\n")
        append(formatDate(notification.date))
    }

    private fun formatStructuredNotification(notification: StructuredNotification) = buildString {
        append(notification.title)
        append("\n")
        append(notification.message)
        append("\n")
        // Each bottom field that is present becomes one "title value" line; a null field adds no
        // line at all.
        notification.leftBottom?.let { leftBottom ->
            append(leftBottom.title + " " + leftBottom.value)
            append("\n")
        }
        notification.rightBottom?.let { rightBottom ->
            append(rightBottom.title + " " + rightBottom.value)
            append("\n")
        }
        append(formatDate(notification.date))
    }

    private fun formatDate(date: Instant): String {
        // The zone is read on every call, so the same instant copies as different text on devices
        // set to different zones.
        val localDate = date.toLocalDateTime(TimeZone.currentSystemDefault())
        // Day and month are padded to two digits, while H is the 24-hour hour without padding,
        // giving for example 9:05 or 14:30.
        val format = LocalDateTime.Format { byUnicodePattern("dd.MM.yyyy H:mm") }
        return localDate.format(format)
    }
}
