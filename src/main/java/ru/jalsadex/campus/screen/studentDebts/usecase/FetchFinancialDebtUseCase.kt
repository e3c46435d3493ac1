/*
 * Fetches the student's financial debt from the university API, keyed by the person ID in the user
 * data store.
 */
package ru.jalsadex.campus.screen.studentDebts.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.FinancialDebt
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class FetchFinancialDebtUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {

    /**
     * Throws IllegalStateException when no person ID is stored, so no request is sent.
     */
    suspend operator fun invoke(): FinancialDebt = universityApi.getFinancialDebt(
        studentId = checkNotNull(userDataStore.personId),
    )
}
