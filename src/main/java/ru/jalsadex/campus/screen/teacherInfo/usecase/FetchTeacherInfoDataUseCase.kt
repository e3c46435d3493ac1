/*
 * Loads everything the teacher info screen shows. It reads the stored person and user ids, fetches
 * teacher details and grade sheets concurrently, and combines them into one result.
 */
package ru.jalsadex.campus.screen.teacherInfo.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.GradeSheetApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoData

@Inject
class FetchTeacherInfoDataUseCase(
    private val gradeSheetApi: GradeSheetApi,
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {

    suspend operator fun invoke(): TeacherInfoData {
        // Throws IllegalStateException before any request when either stored id is null.
        val personId = checkNotNull(userDataStore.personId)
        val userId = checkNotNull(userDataStore.userId)

        // If either request fails, coroutineScope cancels the other and rethrows the error to the
        // caller.
        return coroutineScope {
            val teacherInfoDeferred = async { universityApi.getTeacherInfo(personId) }
            val gradeSheetsDeferred = async { gradeSheetApi.getGradeSheets(userId) }

            TeacherInfoData(
                info = teacherInfoDeferred.await(),
                gradeSheets = gradeSheetsDeferred.await()
            )
        }
    }
}
