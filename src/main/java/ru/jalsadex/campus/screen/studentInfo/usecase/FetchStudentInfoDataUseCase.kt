/*
 * Builds the student-info screen data by reading three stored ids, which fail fast if any is
 * missing, then runs three API requests concurrently and combines their results with the record
 * book id.
 */
package ru.jalsadex.campus.screen.studentInfo.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.screen.studentInfo.StudentInfoData

@Inject
class FetchStudentInfoDataUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore
) {
    suspend operator fun invoke(): StudentInfoData {
        // checkNotNull throws IllegalStateException before any request starts if an id has not
        // been stored.
        val personId = checkNotNull(userDataStore.personId)
        val userId = checkNotNull(userDataStore.userId)
        val recordBookId = checkNotNull(userDataStore.recordBookId)

        // If one request fails, the scope cancels the other two and rethrows the failure.
        return coroutineScope {
            val studentInfoDeferred = async { universityApi.getStudentInfo(personId, userId) }
            val ratingDeferred = async { universityApi.getStudentRating(personId) }
            val missedLessonsDeferred = async { universityApi.getMissedLessons(personId) }

            StudentInfoData(
                studentInfoDeferred.await(),
                ratingDeferred.await(),
                missedLessonsDeferred.await(),
                recordBookId
            )
        }
    }
}
