/*
 * Registers and removes this device's push-notification token with the university backend for the
 * stored user. Both suspend methods read the person and user ids from UserDataStore and the
 * current token from the push notifier, and return quietly when any of them is missing. Backend
 * errors are logged rather than thrown, except coroutine cancellation, which is rethrown.
 * unbindToken also deletes the token locally after the server call, whether or not that call
 * succeeded.
 */
package ru.jalsadex.campus.notification

import co.touchlab.kermit.Logger
import com.mmk.kmpnotifier.notification.NotifierManager
import java.util.concurrent.CancellationException
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@SingleIn(AppScope::class)
@Inject
class FcmTokenManager(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {
    private val logger = Logger.withTag("FcmTokenManager")

    suspend fun bindToken() {
        // Both ids are needed to build the request, so without either one binding is skipped and
        // nothing is logged.
        val personId = userDataStore.personId ?: return
        val userId = userDataStore.userId ?: return
        val fcmToken = NotifierManager.getPushNotifier().getToken()
        if (fcmToken == null) {
            logger.d { "FCM token is null, cannot bind" }
            return
        }
        // runCatching keeps a failed request from reaching the caller, who gets no signal beyond
        // the log entry.
        runCatching {
            universityApi.addFirebaseToken(
                personId = personId,
                eosUserId = userId,
                firebaseToken = fcmToken,
            )
        }.onSuccess {
            logger.d { "FCM token bound successfully" }
        }.onFailure { error ->
            // Cancellation must propagate instead of being treated as a failure
            if (error is CancellationException) throw error
            logger.w(error) { "Failed to bind FCM token" }
        }
    }

    suspend fun unbindToken() {
        val personId = userDataStore.personId ?: return
        val userId = userDataStore.userId ?: return
        // The token is read before it is deleted locally below, so the server is sent the same
        // token that is then removed.
        val fcmToken = NotifierManager.getPushNotifier().getToken()
        if (fcmToken == null) {
            logger.w { "FCM token is null, cannot unbind" }
            return
        }
        // A failed server delete is only logged, so the local deletion still runs afterwards.
        runCatching {
            universityApi.deleteFirebaseToken(
                personId = personId,
                eosUserId = userId,
                firebaseToken = fcmToken,
            )
        }.onSuccess {
            logger.d { "FCM token unbound successfully" }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            logger.w(error) { "Failed to unbind FCM token" }
        }
        // Always delete local token
        runCatching {
            NotifierManager.getPushNotifier().deleteMyToken()
        }.onSuccess {
            logger.d { "Local FCM token deleted" }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            logger.w(error) { "Failed to delete local FCM token" }
        }
    }
}
