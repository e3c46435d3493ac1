package ru.jalsadex.campus.screen.studentLessonCheckIn.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.ChangeAttendanceStatusRequest
import ru.jalsadex.campus.data.store.UserDataStore

/**
 * Use-case: отправляет отметку о посещении на сервер.
 * Перехватывает исключения (кроме отмены корутины), чтобы вернуть [Result]
 * и скрыть детали исключений от ViewModel / UI слоя.
 */
@Inject
class SubmitAttendanceStatusUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {
    suspend operator fun invoke(
        uid: String,
        documentId: String,
    ): Result<Unit> {
        return try {
            // Both ids must be stored; if either is missing, the call fails before any request is
            // made.
            val personId = checkNotNull(userDataStore.personId)
            val recordBookId = checkNotNull(userDataStore.recordBookId)
            // uid and documentId are sent as given.
            universityApi.changeAttendanceStatus(
                ChangeAttendanceStatusRequest(
                    documentId,
                    personId,
                    recordBookId,
                    true,
                    true,
                    uid,
                    false,
                ),
            )
            // Success only means the request returned without throwing.
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation is rethrown, never wrapped; keep this catch ahead of the Throwable
            // catch.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
