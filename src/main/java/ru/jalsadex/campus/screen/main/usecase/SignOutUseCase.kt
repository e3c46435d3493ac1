package ru.jalsadex.campus.screen.main.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.store.TokenStore
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.notification.FcmTokenManager

@Inject
class SignOutUseCase(
    private val userDataStore: UserDataStore,
    private val tokenStore: TokenStore,
    private val fcmTokenManager: FcmTokenManager
) {

    suspend operator fun invoke() {
        // Unbinds the push token first, while user data and tokens are still stored. If it throws,
        // nothing is cleared.
        fcmTokenManager.unbindToken()
        userDataStore.clearUserData()
        tokenStore.clearTokens()
    }
}
