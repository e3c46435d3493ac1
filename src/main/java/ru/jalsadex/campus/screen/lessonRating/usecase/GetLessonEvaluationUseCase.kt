/*
 * Fetches the current student's evaluation of a document by building a request from documentId and
 * the stored personId, calling the API, and wrapping the outcome in a Result.
 */
package ru.jalsadex.campus.screen.lessonRating.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.GetLessonEvaluationRequest
import ru.jalsadex.campus.data.model.LessonEvaluation
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class GetLessonEvaluationUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {
    /**
     * The documentId is passed through to the request unchanged.
     */
    suspend operator fun invoke(documentId: String): Result<LessonEvaluation> {
        return try {
            // checkNotNull throws IllegalStateException when no personId is stored; the Throwable
            // branch catches it and returns it as a failure.
            val request = GetLessonEvaluationRequest(
                documentId = documentId,
                studentId = checkNotNull(userDataStore.personId)
            )
            Result.success(universityApi.getLessonEvaluation(request))
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine is not reported as a failed
            // fetch.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

}
