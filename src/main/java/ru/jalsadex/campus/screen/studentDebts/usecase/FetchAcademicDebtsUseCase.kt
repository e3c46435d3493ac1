/*
 * Fetches the student's academic debts from the university API, using the person and record book
 * IDs held in the user data store.
 */
package ru.jalsadex.campus.screen.studentDebts.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.AcademicDebt
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class FetchAcademicDebtsUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {

    /**
     * checkNotNull throws IllegalStateException if either ID is missing, before any request is
     * made.
     */
    suspend operator fun invoke(): List<AcademicDebt> = universityApi.getAcademicDebts(
        studentId = checkNotNull(userDataStore.personId),
        recordBookId = checkNotNull(userDataStore.recordBookId)
    )
}
