/*
 * Builds the app's own stores and HTTP client over the Robolectric application, so tests run the
 * production wiring with only the network replaced. httpClient reuses AppComponent's
 * provideHttpClient and gives it an engine factory that returns a MockEngine over the test's
 * handler. respondJson is the usual reply for such handlers.
 */
package ru.jalsadex.campus.testing

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.SharedPreferencesSettings
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockRequestHandleScope
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ru.jalsadex.campus.data.EncryptedSettings
import ru.jalsadex.campus.data.store.TokenStore
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.di.AppComponent
import stubs.device.AndroidKeyStoreStandIn

/** The app's own stores over this Robolectric application's preferences. */
object TestApp {
    val context: Application get() = ApplicationProvider.getApplicationContext()

    fun tokenStore(): TokenStore {
        // Registers the AndroidKeyStore provider before EncryptedSettings is built over the token
        // preferences; install does nothing if the provider is already registered.
        AndroidKeyStoreStandIn.install()
        return TokenStore(EncryptedSettings(context.getSharedPreferences("token", Context.MODE_PRIVATE)))
    }

    /**
     * The preferences name lets a test pick its own file; the Unconfined scope starts the store's
     * coroutines at once in the calling thread, up to their first suspension.
     */
    fun userDataStore(preferences: String = "user_preferences") =
        UserDataStore(SharedPreferencesSettings(context.getSharedPreferences(preferences, Context.MODE_PRIVATE)), CoroutineScope(Dispatchers.Unconfined))

    /**
     * The app's HttpClient exactly as AppComponent builds it, over an engine that answers from
     * [handler] instead of the network.
     */
    fun httpClient(
        tokenStore: TokenStore = tokenStore(),
        handler: suspend MockRequestHandleScope.(HttpRequestData) -> HttpResponseData,
    ): HttpClient {
        val engine = object : HttpClientEngineFactory<HttpClientEngineConfig> {
            // The config block that provideHttpClient passes is ignored; each call returns a new
            // MockEngine over handler.
            override fun create(block: HttpClientEngineConfig.() -> Unit) = MockEngine(handler)
        }
        val component = object : AppComponent {
            // Reading any of these throws, so provideHttpClient has to build the client from its
            // arguments alone.
            override val userDataStore get() = error("not used")
            override val appSettingsStore get() = error("not used")
            override val circuit get() = error("not used")
            override val pushNotifications get() = error("not used")
        }
        return component.provideHttpClient(engine, tokenStore)
    }
}

/**
 * Adds a JSON Content-Type so the body is read as JSON; the status defaults to 200.
 */
fun MockRequestHandleScope.respondJson(json: String, status: HttpStatusCode = HttpStatusCode.OK) =
    respond(json, status, headersOf("Content-Type", "application/json"))
