/*
 * Models a scheduled event from JSON: the nested "event" object supplies id and name, and both
 * bounds parse as local date-times.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Event(
    @SerialName("event")
    val info: EventInfo,
    @SerialName("date_start")
    val dateStart: LocalDateTime,
    @SerialName("date_end")
    val dateEnd: LocalDateTime
) {
    @Serializable
    data class EventInfo(
        val id: String,
        val name: String
    )
}
