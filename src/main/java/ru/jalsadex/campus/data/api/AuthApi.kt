package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@Inject
@SingleIn(AppScope::class)
class AuthApi(
    private val httpClient: HttpClient
) {
    /**
     * Revokes every access and refresh token of the signed-in user, on all devices.
     */
    suspend fun signOutFromAllDevices() {
        // The reply carries no data, but an error envelope in it is still thrown as ApiException.
        httpClient.post("auth/sign_out_all").bodyWithErrorHandling<Unit>()
    }
}
