/*
 * Supplies the engine factory used by the shared Ktor client. One app-scoped OkHttpClient is
 * reused as the base of each engine, and mutual TLS is set up from a raw certificate resource
 * inside the OkHttp builder config.
 */
package ru.jalsadex.campus.di

import android.app.Application
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import kotlin.Lazy
import me.tatarka.inject.annotations.Provides
import okhttp3.OkHttpClient
import ru.jalsadex.campus.R
import ru.jalsadex.campus.network.configureSsl
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.ContributesTo
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@ContributesTo(AppScope::class)
interface AndroidNetworkComponent {

    @SingleIn(AppScope::class)
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    @SingleIn(AppScope::class)
    @Provides
    fun provideHttpClientEngineFactory(
        application: Application,
        okHttpClientLazy: Lazy<OkHttpClient>,
    ): HttpClientEngineFactory<HttpClientEngineConfig> =
        object : HttpClientEngineFactory<OkHttpConfig> {
            override fun create(block: OkHttpConfig.() -> Unit): HttpClientEngine {
                val config = OkHttpConfig().apply {
                    preconfigured = okHttpClientLazy.value

                    // Client certificate from raw resources for mutual TLS
                    config {
                        // The resource is read inside the builder config block, so it is read
                        // again whenever the engine builds its client from this config.
                        val clientCertBytes = application.resources.openRawResource(R.raw.client).use { it.readBytes() }
                        val clientCertPassword = "CLIENT_CERT_PASSWORD".toCharArray()
                        // This is the same host used by the default URL and by the bearer-token
                        // host check in AppComponent.
                        val serverHost = "api.campus.example"

                        configureSsl(clientCertBytes, clientCertPassword, serverHost)
                    }
                }
                // The fixed setup is applied first and the caller's block last, so settings in the
                // block can override it.
                return OkHttpEngine(config.apply(block))
            }
        }
}
