/*
 * Submits a student's rating, comment and chosen criteria for a document, with the stored personId
 * as studentId, and reports the outcome as Result<Unit>.
 */
package ru.jalsadex.campus.screen.lessonRating.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.LessonEvaluation
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class SubmitLessonEvaluationUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {
    suspend operator fun invoke(
        documentId: String,
        rating: Int,
        comment: String,
        criterias: List<String>
    ): Result<Unit> {
        return try {
            // If no personId is stored, checkNotNull throws IllegalStateException, which comes
            // back as a failure before any request is sent.
            val evaluation = LessonEvaluation(
                documentId = documentId,
                studentId = checkNotNull(userDataStore.personId),
                estimation = rating,
                comment = comment,
                criterias = criterias
            )

            val response = universityApi.submitLessonEvaluation(evaluation)
            // A response that arrives but has success false becomes a failure carrying the
            // server's message, so callers handle network and server rejections the same way.
            if (!response.success) {
                throw Exception(response.message)
            }

            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

}
