/*
 * Declares the API and download clients, plus a shared builder that attaches the HTTP error
 * interceptor.
 */
package io.voodoo.ads.sdk.provider

import android.content.Context
import io.voodoo.ads.sdk.network.okhttp.HttpErrorInterceptor
import io.voodoo.ads.sdk.network.okhttp.OkHttpClientFactory
import okhttp3.OkHttpClient

internal interface HttpClientProvider {
    val apiHttpClient: OkHttpClient
    val downloadHttpClient: OkHttpClient

    fun createHttpClientBuilder(context: Context): OkHttpClient.Builder =
        OkHttpClientFactory().createClient().apply {
            // As an application interceptor, it runs once per call, not once per redirect or
            // retry.
            addInterceptor(HttpErrorInterceptor())
        }
}
