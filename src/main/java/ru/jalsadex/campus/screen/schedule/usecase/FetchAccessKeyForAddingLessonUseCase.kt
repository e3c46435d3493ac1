/*
 * Obtains the key for the add-lesson page: it reads the user id, gets the Eos key from the
 * university API, then requests the access key from EosApi with both.
 */
package ru.jalsadex.campus.screen.schedule.usecase

import java.util.concurrent.CancellationException
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.EosApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class FetchAccessKeyForAddingLessonUseCase(
  private val eosApi: EosApi,
  private val universityApi: UniversityApi,
  private val userDataStore: UserDataStore,
) {
  suspend operator fun invoke(): Result<String> = try {
    val userId = checkNotNull(userDataStore.userId)
    val eosKey = universityApi.getEosKey()
    Result.success(eosApi.getAccessKeyForAddingStatement(eosKey, userId))
  } catch (e: CancellationException) {
    throw e
  } catch (e: Throwable) {
    Result.failure(e)
  }
}
