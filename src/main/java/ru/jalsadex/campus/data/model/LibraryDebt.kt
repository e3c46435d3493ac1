package ru.jalsadex.campus.data.model

import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Field names follow the JSON keys; date_back must parse as an ISO date like 2024-05-31.
 */
@Serializable
data class LibraryDebt(
    val name: String,
    @SerialName("inv") val inventory: String,
    @SerialName("date_back") val returnDate: LocalDate
)

/**
 * Expired only after the return day passes: due today is not expired; result shifts with device
 * time zone.
 */
val LibraryDebt.isExpired: Boolean
    get() {
        // Get the current date in system's default time zone
        val currentDate = Clock.System
            .now()
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .date

        // Use compareTo for LocalDate comparisons
        return returnDate < currentDate
    }
