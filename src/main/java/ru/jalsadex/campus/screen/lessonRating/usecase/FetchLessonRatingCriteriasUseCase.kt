/*
 * Loads the lesson rating criteria from the API and returns them as a Result instead of throwing.
 */
package ru.jalsadex.campus.screen.lessonRating.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.LessonRatingCriterias

@Inject
class FetchLessonRatingCriteriasUseCase(
    private val universityApi: UniversityApi,
) {

    suspend operator fun invoke(): Result<List<LessonRatingCriterias>> {
        return try {
            Result.success(universityApi.getLessonRatingCriterias())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

}
