/*
 * Runs sign-in as one suspend call that returns a Result instead of throwing. Each step uses the
 * one before it: the EOS user id feeds the person lookup, and the person type decides whether
 * student info is fetched. Tokens are saved before the later calls, so they stay stored if a later
 * step fails.
 */
package ru.jalsadex.campus.screen.login.useacse

import io.ktor.client.call.body
import java.util.concurrent.CancellationException
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.EosApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.model.UserId
import ru.jalsadex.campus.data.store.TokenStore
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.notification.FcmTokenManager

/**
 * Вход: для пользователя ЭОС → получить person_id → сохранить данные → привязать FCM токен.
 *
 * 1) [EosApi.getUserId] → user_id (Int). Tokens — в HTTP-заголовках.
 * 2) [UniversityApi.getPersonId] → [PersonType]
 * 3) Студент → [UniversityApi.getStudentInfo] → record_book_id
 * 4) Всё сохраняем в [UserDataStore]
 * 5) [FcmTokenManager.bindToken] — регистрируем FCM токен для push-уведомлений
 */
@Inject
class SignInUseCase(
    private val eosApi: EosApi,
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
    private val tokenStore: TokenStore,
    private val fcmTokenManager: FcmTokenManager,
) {
    suspend operator fun invoke(username: String, password: String): Result<Unit> =
        try {
            val response = eosApi.getUserId(username, password)

            val userId = response.body<UserId>()
            // An id of 0 is treated as rejected credentials; require throws, and the catch below
            // turns that into a failure result.
            require(userId.id != 0) { "Неверное имя пользователя или пароль" }

            // A missing header throws here, before anything has been saved.
            val accessToken = response.headers["X-Access-Token"]
                ?: error("No access token found")
            val refreshToken = response.headers["X-Refresh-Token"]
                ?: error("No refresh token found")
            tokenStore.saveTokens(accessToken, refreshToken)

            val personId = universityApi.getPersonId(userId.id)

            val recordBookId = when (personId.personType) {
                PersonType.STUDENT -> {
                    val studentInfo = universityApi.getStudentInfo(
                        studentId = personId.id,
                        eosUserId = userId.id,
                    )
                    // Only the first record book is kept; an empty list makes first() throw, which
                    // ends as a failure result.
                    studentInfo.recordBooks.first().id
                }

                // Teachers have no record book, so null is stored for them.
                PersonType.TEACHER -> null
            }

            userDataStore.saveUserData(
                userId = userId.id,
                personId = personId.id,
                personType = personId.personType,
                recordBookId = recordBookId,
            )

            // Runs only after user data is saved; if binding throws, the result is a failure
            // although tokens and user data are already stored.
            fcmTokenManager.bindToken()
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation must propagate instead of becoming a failed result
            throw e
        } catch (e: Throwable) {
            // Every other error, including those from require and error above, is wrapped and
            // returned.
            Result.failure(e)
        }
}
