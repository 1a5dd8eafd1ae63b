/*
 * Returns an unbuilt OkHttp builder, so callers can add settings, with TLS backed by the
 * platform's default trust store. If that setup throws, the error is logged and OkHttp's own
 * socket defaults remain.
 */
package io.voodoo.ads.sdk.network.okhttp

import android.annotation.SuppressLint
import io.voodoo.ads.sdk.logging.AdsLogger
import okhttp3.OkHttpClient
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class OkHttpClientFactory {

    companion object

    fun createClient(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        configureSsl(builder)

        return builder
    }

    @SuppressLint("TrustAllX509TrustManager")
    private fun configureSsl(builder: OkHttpClient.Builder) {
        try {

            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore loads the system's default trusted certificates.
            factory.init(null as KeyStore?)

            // Only the first trust manager is used. A failed cast throws into the catch.
            val trustManager = factory.trustManagers[0] as X509TrustManager
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf(trustManager), null)

            builder.sslSocketFactory(sslContext.socketFactory, trustManager)

        } catch (e: Exception) {
            AdsLogger.error("SSLHttpClient", e)
        }
    }
}
