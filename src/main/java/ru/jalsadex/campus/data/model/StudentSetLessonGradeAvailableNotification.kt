/*
 * Grade-available notification, chosen by the type tag student_set_lesson_grade_available when
 * decoded polymorphically as a UniversityNotification.
 */
package ru.jalsadex.campus.data.model

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys message_id and specific_data map to id and data.
 */
@Serializable
@SerialName("student_set_lesson_grade_available")
data class StudentSetLessonGradeAvailableNotification(
    @SerialName("message_id") override val id: Int,
    override val message: String,
    override val date: Instant,
    @SerialName("specific_data") val data: StudentSetLessonGradeAvailableNotificationData
) : UniversityNotification
