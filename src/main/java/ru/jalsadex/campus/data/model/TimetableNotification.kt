/*
 * Serializable timetable notification; its id is read from and written to the JSON key message_id
 * rather than id.
 */
package ru.jalsadex.campus.data.model

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimetableNotification(
    @SerialName("message_id")
    override val id: Int,
    override val message: String,
    override val date: Instant
) : Notification
