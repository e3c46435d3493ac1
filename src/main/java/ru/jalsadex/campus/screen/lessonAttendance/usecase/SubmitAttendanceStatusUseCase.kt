/*
 * Sends one student's attendance mark for a statement to the university API and returns the
 * updated student list as a Result; failures other than cancellation are captured instead of
 * thrown.
 */
package ru.jalsadex.campus.screen.lessonAttendance.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.ChangeAttendanceStatusRequest
import ru.jalsadex.campus.data.model.StudentsOnPayroll

@Inject
class SubmitAttendanceStatusUseCase(
    private val universityApi: UniversityApi,
) {
    suspend operator fun invoke(
        statementId: String,
        uid: String,
        student: StudentsOnPayroll.Student,
        isVisited: Boolean,
    ): Result<StudentsOnPayroll> =
        try {
            // The request fields are positional: the statement ID and the student's id, record
            // book and territory come from the arguments, followed by the visit flag, the uid and
            // a fixed true.
            Result.success(
                universityApi.changeAttendanceStatus(
                    ChangeAttendanceStatusRequest(
                        statementId,
                        student.id,
                        student.recordBookId,
                        student.locatedTerritory,
                        isVisited,
                        uid,
                        true,
                    )
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
