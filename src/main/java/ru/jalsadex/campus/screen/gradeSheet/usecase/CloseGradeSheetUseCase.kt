package ru.jalsadex.campus.screen.gradeSheet.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.GradeSheetApi
import ru.jalsadex.campus.data.model.CloseGradeSheetRequest
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class CloseGradeSheetUseCase(
    private val gradeSheetApi: GradeSheetApi,
    private val userDataStore: UserDataStore,
) {
    suspend operator fun invoke(
        gradeSheetGuid: String,
    ): Result<Unit> {
        return runCatching {
            val request = CloseGradeSheetRequest(
                who = checkNotNull(userDataStore.userId),
                gradeSheetGuid = gradeSheetGuid,
            )
            gradeSheetApi.closeGradeSheet(request)
        }.onFailure { if (it is CancellationException) throw it }
    }
}
