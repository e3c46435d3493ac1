/*
 * Models a survey entry decoded from JSON, pairing nested survey details under the "survey" key
 * with start and end times read as ISO-8601 local date-times.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer as LocalDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Survey(
    @SerialName("survey") val info: Info,
    @SerialName("date_start") @Serializable(LocalDateTimeSerializer::class) val dateStart: LocalDateTime,
    @SerialName("date_end") @Serializable(LocalDateTimeSerializer::class) val dateEnd: LocalDateTime,
) {
    /**
     * All three fields lack defaults, so decoding fails if any key is missing from the nested
     * object.
     */
    @Serializable
    data class Info(
        val id: String,
        val name: String,
        val link: String
    )
}
