/*
 * Fetches the student's library debts from the university API by the stored person ID and orders
 * them by return date.
 */
package ru.jalsadex.campus.screen.studentDebts.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.LibraryDebt
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class FetchLibraryDebtsUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {

    /**
     * sortedBy returns a new ascending list and keeps equal return dates in API order; a missing
     * person ID throws IllegalStateException.
     */
    suspend operator fun invoke(): List<LibraryDebt> = universityApi
        .getLibraryDebts(studentId = checkNotNull(userDataStore.personId))
        .sortedBy { it.returnDate }
}
