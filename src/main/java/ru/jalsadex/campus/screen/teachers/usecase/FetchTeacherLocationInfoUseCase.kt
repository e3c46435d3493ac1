/*
 * Fetches a teacher's current location. The current instant is converted to local time in the
 * device's default zone and formatted with DateTimeFormat.yyyyMMddHHmmss. That string is sent with
 * the teacher's person id to TimetableApi, and the result is returned together with the teacher.
 */
package ru.jalsadex.campus.screen.teachers.usecase

import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toLocalDateTime
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.TimetableApi
import ru.jalsadex.campus.data.model.Teacher
import ru.jalsadex.campus.screen.teachers.TeachersScreen
import ru.jalsadex.campus.util.DateTimeFormat

/**
 * Загрузка текущей локации преподавателя
 */
@Inject
class FetchTeacherLocationInfoUseCase(private val timetableApi: TimetableApi) {
    suspend operator fun invoke(teacher: Teacher): TeachersScreen.TeacherLocationInfo {
        // The same instant gives a different request string on devices set to different time
        // zones.
        val dateTimeFormatted = Clock.System.now()
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .format(DateTimeFormat.yyyyMMddHHmmss)
        val location = timetableApi.getTeacherLocation(teacher.person.id, dateTimeFormatted)
        return TeachersScreen.TeacherLocationInfo(
            teacher = teacher,
            location = location
        )
    }
}
