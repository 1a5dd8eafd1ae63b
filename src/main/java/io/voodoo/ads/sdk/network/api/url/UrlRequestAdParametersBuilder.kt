package io.voodoo.ads.sdk.network.api.url

import java.util.Locale
import okhttp3.HttpUrl

/** The query of a request-ad call, built by RequestFactory.createAdRequest. */
class UrlRequestAdParametersBuilder(
    private val appId: String,
    private val placementFormat: String,
    private val placementId: String?,
    private val keywords: String,
    private val locale: Locale?,
    private val connectivity: String,
    private val deviceModel: String,
    private val osVersion: Int,
    private val sdkVersion: String,
    private val deviceDetails: String,
    private val deviceType: String,
    private val advertisingId: String?,
    private val deviceFingerprint: String,
    private val deviceUuid: String,
    private val limitAdTracking: Boolean,
    private val testMode: Boolean,
    private val consentGiven: Boolean
) {
    /** Adds the parameters to baseUrl; a null value is left out. */
    fun build(baseUrl: String): HttpUrl = HttpUrl.get(baseUrl).newBuilder()
        .addQueryParameter("app_id", appId)
        .addQueryParameter("placement_format", placementFormat)
        .addQueryParameter("placement_id", placementId)
        .addQueryParameter("keywords", keywords)
        .addQueryParameter("locale", locale?.toString())
        .addQueryParameter("connectivity", connectivity)
        .addQueryParameter("device_model", deviceModel)
        .addQueryParameter("os_version", osVersion.toString())
        .addQueryParameter("sdk_version", sdkVersion)
        .addQueryParameter("device_details", deviceDetails)
        .addQueryParameter("device_type", deviceType)
        .addQueryParameter("advertising_id", advertisingId)
        .addQueryParameter("device_fingerprint", deviceFingerprint)
        .addQueryParameter("device_uuid", deviceUuid)
        .addQueryParameter("limit_ad_tracking", limitAdTracking.toString())
        .addQueryParameter("test_mode", testMode.toString())
        .addQueryParameter("consent", consentGiven.toString())
        .build()
}
