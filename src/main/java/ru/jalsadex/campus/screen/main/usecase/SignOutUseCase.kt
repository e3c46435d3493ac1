/*
 * Signs the user out by unbinding the push token, then clearing stored user data and auth tokens,
 * then the HTTP client's cached bearer token.
 */
package ru.jalsadex.campus.screen.main.usecase

import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.authProvider
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.store.TokenStore
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.notification.FcmTokenManager

@Inject
class SignOutUseCase(
    private val userDataStore: UserDataStore,
    private val tokenStore: TokenStore,
    private val fcmTokenManager: FcmTokenManager,
    private val httpClient: HttpClient,
) {

    suspend operator fun invoke() {
        // Runs before the stored data and tokens are cleared; an exception here stops the
        // remaining steps.
        fcmTokenManager.unbindToken()
        userDataStore.clearUserData()
        tokenStore.clearTokens()
        // The client keeps the tokens it loaded; dropping them makes the next sign-in's tokens load.
        httpClient.authProvider<BearerAuthProvider>()?.clearToken()
    }
}
