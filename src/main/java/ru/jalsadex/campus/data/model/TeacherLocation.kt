package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

/**
 * Where a teacher is at the asked moment; all null when the teacher has no lesson then.
 */
@Serializable
data class TeacherLocation(
    val classroom: String?,
    val building: String?,
    val discipline: String?,
)
