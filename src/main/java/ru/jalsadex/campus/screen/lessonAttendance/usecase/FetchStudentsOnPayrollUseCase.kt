/*
 * Fetches the students listed on a statement through the university API and returns them as a
 * Result, turning any thrown exception except cancellation into a failure.
 */
package ru.jalsadex.campus.screen.lessonAttendance.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.GetStudentsOnPayrollRequest
import ru.jalsadex.campus.data.model.StudentsOnPayroll

@Inject
class FetchStudentsOnPayrollUseCase(
    private val universityApi: UniversityApi,
) {
    suspend operator fun invoke(statementId: String): Result<StudentsOnPayroll> =
        try {
            Result.success(
                universityApi.getStudentsOnPayroll(GetStudentsOnPayrollRequest(statementId))
            )
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of being reported as a
            // failed fetch.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
