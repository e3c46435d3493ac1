package ru.jalsadex.campus.screen.studentLessonCheckIn.usecase

import java.util.concurrent.CancellationException

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore

/**
 * Use-case: определяет, находится ли пользователь на территории ВУЗа.
 * Возвращает обёртку [Result] для безопасной обработки ошибок.
 * Если UserId/PersonId отсутствуют (null), метод завершится исключением,
 * которое будет перехвачено и вернётся как `Result.failure`.
 * Отмена корутины пробрасывается дальше.
 */
@Inject
class IsUserOnUniversityTerritoryUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {
    suspend operator fun invoke(): Result<Boolean> = try {
        // A missing id makes checkNotNull throw IllegalStateException, caught below as a failure,
        // so no request is sent.
        val userId = checkNotNull(userDataStore.userId)
        val personId = checkNotNull(userDataStore.personId)
        Result.success(universityApi.getLocatedTerritory(personId, userId))
    } catch (e: CancellationException) {
        // Rethrown so cancellation stops the coroutine instead of turning into a failure; this
        // catch must stay above the Throwable one.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
