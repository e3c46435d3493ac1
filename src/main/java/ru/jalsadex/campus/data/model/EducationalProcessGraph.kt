package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * One day of a group's educational process graph (holidays, exam sessions, practice); a blank
 * description means an ordinary study day.
 */
@Serializable
data class EducationalProcessGraph(
    val date: LocalDate,
    val description: String,
)
