/*
 * Builds an attendance-document request from one timetable lesson, sends it through UniversityApi,
 * and returns the resulting string or the thrown error as a Result.
 */
package ru.jalsadex.campus.screen.lessonCheckIn.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.CreateAttendanceDocumentRequest
import ru.jalsadex.campus.data.model.Timetable

@Inject
class CreateAttendanceDocumentUseCase(
    private val universityApi: UniversityApi
) {

    /**
     * An empty teachers list makes first() throw, which the Throwable catch turns into a failure;
     * classroomId is null when there are no classrooms or the first one has no room.
     */
    suspend operator fun invoke(lesson: Timetable.Item): Result<String> = try {
        val request = CreateAttendanceDocumentRequest(
            groups = lesson.groups.map { it.id },
            lesson = CreateAttendanceDocumentRequest.Lesson(
                teacherId = lesson.teachers.first().id,
                classroomId = lesson.classrooms?.firstOrNull()?.room?.id,
                controlPeriodId = lesson.controlPeriodId,
                lessonType = lesson.lessonType.id,
                disciplineId = lesson.discipline.id,
                academicYear = lesson.academicYear,
                date = lesson.date,
                timeSlot = lesson.timeSlot,
                startTime = lesson.startTime,
                endTime = lesson.endTime
            )
        )

        Result.success(universityApi.createAttendanceDocument(request))
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the Throwable catch, so a cancelled coroutine stops
        // instead of returning a failure.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
