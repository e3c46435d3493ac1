/*
 * Declares the app graph's entry points and shared providers: dispatchers, a long-lived coroutine
 * scope, Circuit built from contributed factories, and the HttpClient. The client gets its engine
 * from AndroidNetworkComponent's factory and its bearer tokens from TokenStore. Tokens are renewed
 * through the token endpoint and written back to TokenStore.
 */
package ru.jalsadex.campus.di

import co.touchlab.kermit.Logger as KermitLogger
import com.slack.circuit.foundation.Circuit
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.ui.Ui
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.client.request.prepareGet
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import me.tatarka.inject.annotations.Provides
import ru.jalsadex.campus.data.store.AppSettingsStore
import ru.jalsadex.campus.data.store.TokenStore
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.notification.PushNotifications
import ru.jalsadex.campus.util.AppCoroutineDispatchers
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@SingleIn(AppScope::class)
interface AppComponent {

    /**
     * These entry points are read directly off the component; other objects are reached through
     * them or through the providers below.
     */
    val userDataStore: UserDataStore
    val appSettingsStore: AppSettingsStore
    val circuit: Circuit
    val pushNotifications: PushNotifications

    @SingleIn(AppScope::class)
    @Provides
    fun provideCoroutineDispatchers(): AppCoroutineDispatchers {
        val io = Dispatchers.IO
        return AppCoroutineDispatchers(
            io = io,
            databaseWrite = io.limitedParallelism(1),
            databaseRead = io.limitedParallelism(4),
            computation = Dispatchers.Default,
            main = Dispatchers.Main,
        )
    }

    @SingleIn(AppScope::class)
    @Provides
    fun provideApplicationCoroutineScope(dispatchers: AppCoroutineDispatchers): CoroutineScope =
        CoroutineScope(dispatchers.main + SupervisorJob())

    @SingleIn(AppScope::class)
    @Provides
    fun circuit(
        presenterFactories: Set<Presenter.Factory>,
        uiFactories: Set<Ui.Factory>,
    ): Circuit = Circuit.Builder()
        .addPresenterFactories(presenterFactories)
        .addUiFactories(uiFactories)
        .build()

    @SingleIn(AppScope::class)
    @Provides
    fun provideHttpClient(
        httpClientEngineFactory: HttpClientEngineFactory<HttpClientEngineConfig>,
        tokenStore: TokenStore,
    ): HttpClient = HttpClient(httpClientEngineFactory) {
        // Non-2xx responses throw instead of being returned, so callers must handle those
        // failures.
        expectSuccess = true

        defaultRequest {
            url("https://api.campus.example/")
        }

        install(Auth) {
            bearer {
                loadTokens {
                    val accessToken = tokenStore.accessToken
                    // With no stored access token the loader returns null, so no bearer header is
                    // attached until a refresh succeeds.
                    if (accessToken != null) {
                        BearerTokens(accessToken, tokenStore.refreshToken)
                    } else {
                        null
                    }
                }

                // Only the access token is renewed; the old refresh token is kept
                refreshTokens {
                    // With no previous tokens, empty strings are sent as both headers.
                    val oldAccessToken = oldTokens?.accessToken ?: ""
                    val oldRefreshToken = oldTokens?.refreshToken ?: ""
                    val response = client.prepareGet("token") {
                        header("X-Auth-Token", oldAccessToken)
                        header("X-Refresh-Token", oldRefreshToken)
                        // This marks the call so the Auth plugin neither adds a bearer header to
                        // it nor starts another refresh when it fails.
                        markAsRefreshTokenRequest()
                    }.execute()
                    // A response without this header aborts the refresh with an
                    // IllegalStateException.
                    val newAccessToken = response.headers["X-Access-Token"] ?: error("No access token found")
                    // Saving the tokens keeps TokenStore in step with the tokens the plugin
                    // caches, so later loads read the renewed access token.
                    tokenStore.saveTokens(newAccessToken, oldRefreshToken)
                    BearerTokens(newAccessToken, oldRefreshToken)
                }
                sendWithoutRequest { request ->
                    request.url.host == "api.campus.example"
                }
            }
        }

        install(ContentNegotiation) {
            val json = Json {
                // Default values are written, null properties are omitted and unknown keys are
                // skipped; with ContentType.Any, any response type is decoded as JSON.
                encodeDefaults = true
                explicitNulls = false
                ignoreUnknownKeys = true
            }
            json(json, ContentType.Any)
        }

        install(HttpRequestRetry) {
            // Two retries allow at most three attempts after exceptions or 5xx responses, and each
            // wait is longer than the one before.
            retryOnExceptionOrServerErrors(maxRetries = 2)
            exponentialDelay()
        }

        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    KermitLogger.withTag("HTTP").d { message }
                }
            }
            // Request lines and headers are logged, but bodies are not; the values of the four
            // token-bearing headers are masked.
            level = LogLevel.HEADERS
            sanitizeHeader { header ->
                header == HttpHeaders.Authorization || header == "X-Access-Token" ||
                    header == "X-Auth-Token" || header == "X-Refresh-Token"
            }
        }
    }
}
