/*
 * Deletes one notification by sending its id to the API that owns its kind, returning the server
 * response as a Result.
 */
package ru.jalsadex.campus.screen.notifications.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.TimetableApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.Notification
import ru.jalsadex.campus.data.model.RemoveNotificationResponse
import ru.jalsadex.campus.data.model.TimetableNotification
import ru.jalsadex.campus.data.model.UniversityNotification
import ru.jalsadex.campus.util.cancellableRunCatching

@Inject
class RemoveNotificationUseCase(
    private val timetableApi: TimetableApi,
    private val universityApi: UniversityApi,
) {
    suspend operator fun invoke(
        notification: Notification
    ): Result<RemoveNotificationResponse> = cancellableRunCatching {
        // The when is the block's value, so it must be exhaustive: a new Notification subtype will
        // not compile until it gets a branch here.
        when(notification) {
            is UniversityNotification -> universityApi.removeUniversityNotification(notification.id)
            is TimetableNotification -> timetableApi.removeTimetableNotification(notification.id)
        }
    }
}
