/*
 * Deletes all timetable and university notifications of the stored person, running both remote
 * calls at once and returning the outcome as a Result.
 */
package ru.jalsadex.campus.screen.notifications.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.TimetableApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.util.cancellableRunCatching

@Inject
class RemoveAllNotificationsUseCase(
    private val timetableApi: TimetableApi,
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {
    suspend operator fun invoke(): Result<Unit> = cancellableRunCatching {
        // No stored person id throws here, before any request is sent.
        val personId = checkNotNull(userDataStore.personId)

        coroutineScope {
            val timetableResult = async { timetableApi.removeAllTimetableNotifications(personId) }
            val universityResult = async { universityApi.removeAllUniversityNotifications(personId) }

            // Timetable is checked first; an unsuccessful response throws its message, and
            // coroutineScope then cancels the university call if still running.
            timetableResult.await()
                .also { if(!it.success) error(it.message) }

            universityResult.await()
                .also { if(!it.success) error(it.message) }
        }
    }
}
