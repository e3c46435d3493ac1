/*
 * Loads the signed-in user's notifications from two remote sources at the same time and merges
 * them into one list, newest first. The stored person id is read before any request is made. Both
 * requests run as children of one coroutine scope, and the whole body runs inside
 * cancellableRunCatching.
 */
package ru.jalsadex.campus.screen.notifications.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.TimetableApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.Notification
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.util.cancellableRunCatching

@Inject
class FetchNotificationsUseCase(
    private val timetableApi: TimetableApi,
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {

    suspend operator fun invoke() = cancellableRunCatching {
        // checkNotNull throws IllegalStateException when no person id is stored, so neither API is
        // called.
        val personId = checkNotNull(userDataStore.personId)
        // coroutineScope returns only after both async children finish; if one request fails, the
        // other is cancelled and the failure propagates out of this block.
        coroutineScope {
            val universityNotificationsDeferred = async {
                universityApi.getUniversityNotifications(personId)
            }
            val timetableNotificationsDeferred = async {
                timetableApi.getTimetableNotifications(personId)
            }
            // Both requests were started before the first await, so they overlap. Awaiting in this
            // order only fixes the concatenation order, and the sort on the next line then
            // reorders by date.
            val universityNotifications = universityNotificationsDeferred.await()
            val timetableNotifications = timetableNotificationsDeferred.await()
            (universityNotifications + timetableNotifications).sortedByDescending { it.date }
        }
    }
}
