/*
 * Builds a schedule for the signed-in student around the given date by merging lessons and
 * educational-process notes into one map keyed by date. It reads the stored ids and finds the
 * matching record book through the university API. It then runs the timetable and process-graph
 * requests concurrently. If both yield nothing, it fetches an empty-state text instead. Any thrown
 * error ends up as a failed Result.
 */
package ru.jalsadex.campus.screen.schedule.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.TimetableApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.data.model.TimetableByGroupsRequest
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.util.cancellableRunCatching
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.DailySchedule
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.WeeklySchedule
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.WeeklySchedule.Content
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.WeeklySchedule.Empty
import ru.jalsadex.campus.util.DateTimeFormat

@Inject
class FetchStudentScheduleUseCase(
    private val userDataStore: UserDataStore,
    private val timetableApi: TimetableApi,
    private val universityApi: UniversityApi,
) {

    suspend operator fun invoke(dayOfWeek: LocalDate): Result<WeeklySchedule> =
        cancellableRunCatching {
            // A missing stored id throws IllegalStateException here, which cancellableRunCatching
            // turns into a failure instead of a crash.
            val userId = checkNotNull(userDataStore.userId)
            val personId = checkNotNull(userDataStore.personId)
            val recordBookId = checkNotNull(userDataStore.recordBookId)
            // first throws if no record book has the stored recordBookId, which also yields a
            // failed Result.
            val recordBook = universityApi
                .getStudentInfo(personId, userId)
                .recordBooks.first { it.id == recordBookId }
            // Both async calls are children of this scope, so if one request fails the other is
            // cancelled and the error propagates.
            coroutineScope {
                val timetableDeferred = async {
                    timetableApi.getTimetableByGroups(
                        request = TimetableByGroupsRequest(
                            date = dayOfWeek.toString(),
                            personId = personId,
                            groups = recordBook.groups.map {
                                TimetableByGroupsRequest.Group(
                                    id = it.id.id,
                                    catalogType = it.id.catalogType,
                                )
                            },
                        ),
                    )
                }
                // Only the first group is queried, and first() throws when the record book has no
                // groups.
                val educationalProcessGraphDeferred = async {
                    timetableApi.getEducationalProcessGraph(
                        groupId = recordBook.groups.first().id.id,
                        day = dayOfWeek.format(DateTimeFormat.yyyyMMdd),
                    )
                }
                // Entries sharing a date, for example from two groups, are flattened into one list
                // sorted by start time.
                val lessonSchedule = timetableDeferred
                    .await()
                    .groupBy(Timetable::date)
                    .mapValues { (_, value) ->
                        DailySchedule.Lessons(
                            lessons = value
                                .flatMap(Timetable::items)
                                .sortedBy(Timetable.Item::startTime),
                        )
                    }
                val educationalProcessSchedule = educationalProcessGraphDeferred
                    .await()
                    .filterNot { it.description.isBlank() }
                    .associate {
                        it.date to DailySchedule.EducationalProcess(it.description)
                    }

                when {
                    // On a key clash the right operand of map plus wins, so a date with lessons
                    // and a process note shows the lessons.
                    lessonSchedule.isNotEmpty() || educationalProcessSchedule.isNotEmpty() ->
                        Content(educationalProcessSchedule + lessonSchedule)
                    else ->
                        Empty(
                            timetableApi.getTimetableEmptyText(),
                        )
                }
            }
        }
}
