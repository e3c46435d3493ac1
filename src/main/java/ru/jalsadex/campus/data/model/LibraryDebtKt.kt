@file:JvmName("LibraryDebtKt")

package ru.jalsadex.campus.data.model

import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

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
