package ru.jalsadex.campus.screen.settings.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.AuthApi
import ru.jalsadex.campus.screen.main.usecase.SignOutUseCase
import ru.jalsadex.campus.util.cancellableRunCatching

@Inject
class SignOutFromAllDevicesUseCase(
    private val authApi: AuthApi,
    private val signOut: SignOutUseCase,
) {
    /**
     * The server revokes the tokens first; if it fails, nothing is cleared here and the user stays
     * signed in on this device too.
     */
    suspend operator fun invoke(): Result<Unit> = cancellableRunCatching {
        authApi.signOutFromAllDevices()
        signOut()
    }
}
