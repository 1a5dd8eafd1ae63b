/*
 * Builds two OkHttp clients, each from its own createHttpClientBuilder call and each only on first
 * use.
 */
package io.voodoo.ads.sdk.provider

import android.content.Context
import io.voodoo.ads.sdk.service.cache.SdkConfig
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal class DefaultHttpClientProvider(context: Context) : HttpClientProvider {
    // API calls are bounded by the configured call timeout; downloads are not
    private val apiHttpClientLazy = lazy {
        createHttpClientBuilder(context)
            .callTimeout(SdkConfig.appSettings.callTimeout, TimeUnit.MILLISECONDS)
            .build()
    }
    private val downloadHttpClientLazy = lazy {
        createHttpClientBuilder(context).build()
    }

    override val apiHttpClient by apiHttpClientLazy
    override val downloadHttpClient: OkHttpClient by downloadHttpClientLazy
}
