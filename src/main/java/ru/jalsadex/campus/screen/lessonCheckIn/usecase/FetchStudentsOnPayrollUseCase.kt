/*
 * Wraps a statement id in a request, asks UniversityApi for the students on that payroll, and
 * returns them or the thrown error as a Result.
 */
package ru.jalsadex.campus.screen.lessonCheckIn.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.GetStudentsOnPayrollRequest
import ru.jalsadex.campus.data.model.StudentsOnPayroll

@Inject
class FetchStudentsOnPayrollUseCase(
    private val universityApi: UniversityApi
) {

    suspend operator fun invoke(statementId: String): Result<StudentsOnPayroll> = try {
        val request = GetStudentsOnPayrollRequest(
            statementId = statementId
        )
        Result.success(universityApi.getStudentsOnPayroll(request))
    } catch (e: CancellationException) {
        // Cancellation is passed through unwrapped so the caller's coroutine can stop.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
