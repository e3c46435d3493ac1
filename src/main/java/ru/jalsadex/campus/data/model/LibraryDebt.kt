package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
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
