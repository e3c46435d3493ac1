/*
 * Loads payment contracts from UniversityApi for the user id kept in UserDataStore.
 */
package ru.jalsadex.campus.screen.contracts.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.ContractInfo
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class FetchContractsUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {
    suspend operator fun invoke(): List<ContractInfo> {
        // Throws IllegalStateException when no user id is stored, so the API is never called
        // without one.
        val userId = checkNotNull(userDataStore.userId)
        return universityApi.getPaymentContracts(userId)
    }
}
