package ru.jalsadex.campus.screen.gradeSheet.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.GradeSheetApi
import ru.jalsadex.campus.data.model.GradeSheet
import ru.jalsadex.campus.data.model.SubmitStudentGradeRequest
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class SubmitStudentGradeUseCase(
    private val gradeSheetApi: GradeSheetApi,
    private val userDataStore: UserDataStore,
) {
    suspend operator fun invoke(
        studentGuid: String,
        gradeSheetGuid: String,
        grade: Int?,
    ): Result<GradeSheet.Grade?> {
        return runCatching {
            val request = SubmitStudentGradeRequest(
                who = checkNotNull(userDataStore.userId),
                grade = grade,
                studentGuid = studentGuid,
                gradeSheetGuid = gradeSheetGuid,
            )
            gradeSheetApi.submitStudentGrade(request)
        }.onFailure { if (it is CancellationException) throw it }
    }
}
