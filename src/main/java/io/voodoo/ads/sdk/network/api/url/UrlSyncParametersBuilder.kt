package io.voodoo.ads.sdk.network.api.url

import java.util.Locale
import okhttp3.HttpUrl

/** The query of a sync call, built by RequestFactory.createSyncRequest. */
class UrlSyncParametersBuilder(
    private val userId: String,
    private val appId: String,
    private val appVersion: String,
    private val platform: String,
    private val locale: Locale?,
    private val deviceModel: String,
    private val osVersion: Int,
    private val sdkVersion: String
) {
    /** Adds the parameters to baseUrl; a null value is left out. */
    fun build(baseUrl: String): HttpUrl = HttpUrl.get(baseUrl).newBuilder()
        .addQueryParameter("user_id", userId)
        .addQueryParameter("app_id", appId)
        .addQueryParameter("app_version", appVersion)
        .addQueryParameter("platform", platform)
        .addQueryParameter("locale", locale?.toString())
        .addQueryParameter("device_model", deviceModel)
        .addQueryParameter("os_version", osVersion.toString())
        .addQueryParameter("sdk_version", sdkVersion)
        .build()
}
