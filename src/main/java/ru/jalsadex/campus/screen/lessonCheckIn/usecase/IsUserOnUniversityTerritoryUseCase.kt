package ru.jalsadex.campus.screen.lessonCheckIn.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class IsUserOnUniversityTerritoryUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore
) {

    suspend operator fun invoke(): Result<Boolean> = try {
        // A missing user or person id throws IllegalStateException, returned as Result.failure.
        val userId = checkNotNull(userDataStore.userId)
        val personId = checkNotNull(userDataStore.personId)

        Result.success(universityApi.getLocatedTerritory(personId = personId, userId = userId))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
