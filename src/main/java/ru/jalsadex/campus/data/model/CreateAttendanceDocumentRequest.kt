/*
 * Defines a kotlinx.serialization payload that pairs a list of group ids with the details of a
 * single lesson, so one request covers every listed group.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateAttendanceDocumentRequest(
    val groups: List<Group.GroupId>,
    val lesson: Lesson,
) {
    @Serializable
    data class Lesson(
        @SerialName("teachersid") val teacherId: String,
        @SerialName("classroomsid") val classroomId: String?, // nullable
        @SerialName("Control_Periodid") val controlPeriodId: String?,
        @SerialName("lesson_type") val lessonType: Timetable.LessonTypeId,
        @SerialName("disciplinid") val disciplineId: String,
        @SerialName("Academic_year") val academicYear: String?, // nullable
        val date: LocalDate,
        @SerialName("time_slot") val timeSlot: Int,
        @SerialName("StartTime") val startTime: LocalTime?, // nullable
        @SerialName("EndTime") val endTime: LocalTime?, // nullable
    )
}
