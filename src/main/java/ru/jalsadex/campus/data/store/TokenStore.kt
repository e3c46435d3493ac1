/*
 * Holds the access and refresh tokens in the token settings. Other code can read them, but writes
 * go only through saveTokens, which stores both as a pair, or clearTokens.
 */
package ru.jalsadex.campus.data.store

import com.russhwolf.settings.nullableString
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@Inject
@SingleIn(AppScope::class)
class TokenStore(
    settings: TokenSettings
) {
    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
    }

    var accessToken: String? by settings.nullableString(KEY_ACCESS_TOKEN)
        private set
    var refreshToken: String? by settings.nullableString(KEY_REFRESH_TOKEN)
        private set

    fun saveTokens(accessToken: String, refreshToken: String) {
        this.accessToken = accessToken
        this.refreshToken = refreshToken
    }

    /**
     * Setting a delegated property to null removes its key, so afterwards both tokens read as
     * null.
     */
    fun clearTokens() {
        accessToken = null
        refreshToken = null
    }
}
