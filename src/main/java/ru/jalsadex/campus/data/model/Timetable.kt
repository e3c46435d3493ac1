/*
 * Describes one day's timetable as read by kotlinx.serialization, with the day's lesson items and
 * their nested groups, teachers, rooms, lesson types and statements. Serialized keys are mapped to
 * Kotlin names through SerialName, dates and times use the ISO-8601 serializers, and deadlines are
 * decoded as Instant values.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.datetime.serializers.LocalTimeIso8601Serializer as LocalTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.jalsadex.campus.util.ColorIntHexSerializer
import kotlin.time.Instant

@Serializable
data class Timetable(
    @Serializable(LocalDateSerializer::class)
    val date: LocalDate,
    val order: Int,
    val items: List<Item>
) {
    /**
     * The start and end times may be null. Only isCurrent has a default, so it alone may be
     * missing from the input; under default decoding settings, the other nullable fields must have
     * their keys present, even if the value is null. The keys "Academic_year" and
     * "Control_Periodid" must match exactly, including case.
     */
    @Serializable
    data class Item(
        val groups: List<Group>,
        @SerialName("start_time")
        @Serializable(LocalTimeSerializer::class)
        val startTime: LocalTime?,
        @SerialName("end_time")
        @Serializable(LocalTimeSerializer::class)
        val endTime: LocalTime?,
        @SerialName("lesson_type")
        val lessonType: LessonType,
        val subject: String,
        val discipline: Discipline,
        val teachers: List<Teacher>,
        val classrooms: List<Classroom>?,
        val statement: Statement?,
        @SerialName("Academic_year")
        val academicYear: String?,
        @SerialName("Control_Periodid")
        val controlPeriodId: String?,
        @SerialName("added_by_teacher")
        val addedByTeacher: Boolean,
        @SerialName("is_current")
        val isCurrent: Boolean? = null,
        @SerialName("time_slot")
        val timeSlot: Int,
        val order: Int,
        @SerialName("rate_period_expired_time")
        @Serializable(LocalTimeSerializer::class)
        val ratePeriodExpiredTime: LocalTime?,
        @Serializable(LocalDateSerializer::class)
        val date: LocalDate,
        @SerialName("checkin_expired_date")
        val checkInExpiredDate: Instant,
        @SerialName("manual_checkin_expired_date")
        val manualCheckInExpiredDate: Instant,
        @SerialName("date_time_end_lesson")
        val endDateTime: Instant,
    )

    @Serializable
    data class Room(val id: String, val name: String)
    @Serializable
    data class Teacher(val id: String, val name: String)
    /**
     * Links a room to a group_part string. The whole classrooms list on Item may also be null.
     */
    @Serializable
    data class Classroom(val room: Room, @SerialName("group_part") val groupPart: String)
    /**
     * Each flag and rated is nullable, so a null here stays separate from false or zero.
     */
    @Serializable
    data class Statement(val id: String,
        val rated: Int?,
        val visited: Boolean?,
        @SerialName("is_checkin_period")
        val isCheckInPeriod: Boolean?,
        @SerialName("is_rate_period")
        val isRatePeriod: Boolean?,
        @SerialName("rate_period_expired")
        val ratePeriodExpired: Boolean?)
    /**
     * The key "identifiers" is decoded into id, and the color is decoded into an Int by
     * ColorIntHexSerializer.
     */
    @Serializable
    data class LessonType(@SerialName("identifiers") val id: LessonTypeId, val name: String, @Serializable(ColorIntHexSerializer::class) val color: Int)
    @Serializable
    data class LessonTypeId(val id: String, @SerialName("catalog_type") val catalogType: String)
}
