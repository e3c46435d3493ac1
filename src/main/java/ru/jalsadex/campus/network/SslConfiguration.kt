/*
 * Sets up client-certificate TLS on an OkHttp builder. The PKCS12 bytes become key managers, which
 * are paired with the platform's default X509 trust manager in a TLS context, and the builder then
 * uses that context's socket factory.
 */
package ru.jalsadex.campus.network

import java.io.ByteArrayInputStream
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

internal fun OkHttpClient.Builder.configureSsl(
    certificateData: ByteArray,
    certificatePassword: CharArray,
    hostname: String
): OkHttpClient.Builder {
    val keyStore = KeyStore.getInstance("PKCS12").apply {
        // Malformed data or a wrong password makes load throw, and the same password also unlocks
        // the private keys below.
        load(ByteArrayInputStream(certificateData), certificatePassword)
    }

    val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply {
        init(keyStore, certificatePassword)
    }

    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
        // A null key store makes the factory use the platform's default trusted certificates.
        init(null as KeyStore?)
    }
    // first() throws if no X509 manager is returned, and OkHttp needs this manager passed together
    // with the socket factory.
    val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    val sslContext = SSLContext.getInstance("TLS").apply {
        init(keyManagerFactory.keyManagers, arrayOf(trustManager), null)
    }

    return this
        .sslSocketFactory(sslContext.socketFactory, trustManager)
        // Every host, including the configured one, goes through the standard check.
}
