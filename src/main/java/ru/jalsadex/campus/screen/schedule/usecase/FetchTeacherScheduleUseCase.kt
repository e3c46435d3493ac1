/*
 * Fetches the teacher timetable for the stored person id and a given day, then turns it into a
 * WeeklySchedule. Lessons are grouped per date and sorted by start time, or an empty state carries
 * text from the server. Any error except cancellation becomes a failed Result.
 */
package ru.jalsadex.campus.screen.schedule.usecase

import java.util.concurrent.CancellationException

import kotlinx.datetime.LocalDate
import kotlinx.datetime.format

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.TimetableApi
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.DailySchedule
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.WeeklySchedule
import ru.jalsadex.campus.util.DateTimeFormat

@Inject
class FetchTeacherScheduleUseCase(
    private val timetableApi: TimetableApi,
    private val userDataStore: UserDataStore
) {

    suspend operator fun invoke(dayOfWeek: LocalDate): Result<WeeklySchedule> = runCatching {
        // checkNotNull throws when no person id is stored, and runCatching turns that into a
        // failed Result instead of a crash.
        val result = timetableApi.getTeacherTimetable(
            teacherId = checkNotNull(userDataStore.personId),
            day = dayOfWeek.format(DateTimeFormat.yyyyMMdd)
        )

        if (result.isNotEmpty()) {
            // groupBy keeps dates in first-seen order and merges the items of entries that share a
            // date. sortedBy then keeps ties in their original order.
            result.groupBy { it.date }
                .mapValues { (_, timetable) ->
                    DailySchedule.Lessons(
                        lessons = timetable.flatMap { it.items }
                            .sortedBy { it.startTime }
                    )
                }.let {
                    WeeklySchedule.Content(scheduleByDate = it)
                }
        } else {
            // The second request runs only for an empty timetable, and if it fails the whole
            // result fails.
            WeeklySchedule.Empty(message = timetableApi.getTimetableEmptyText())
        }
    }.onFailure {
        // Cancellation must propagate instead of becoming a failed result
        if (it is CancellationException) throw it
    }
}
