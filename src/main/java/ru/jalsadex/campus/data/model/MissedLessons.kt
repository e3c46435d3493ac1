/*
 * Serializable model of missed lessons: a total count plus per-lesson details, each with a
 * discipline, a lesson type, a date and an optional absence reason.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The code never checks overall against the size of lessons.
 */
@Serializable
data class MissedLessons(
    val overall: Int,
    @SerialName("details")
    val lessons: List<Lesson>,
) {
    /**
     * absence_reason may be JSON null, which leaves reason null.
     */
    @Serializable
    data class Lesson(
        val discipline: Discipline,
        @SerialName("lesson_type")
        val lessonType: LessonType,
        val date: LocalDate,
        @SerialName("absence_reason")
        val reason: String?,
    )

    @Serializable
    data class LessonType(
        val id: String,
        val name: String,
    )
}
