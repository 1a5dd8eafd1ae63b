package io.voodoo.ads.sdk.cache.request

import com.google.gson.annotations.SerializedName

/** One error or warning report, as LogEventReporter builds it and the collector receives it. */
data class LogEvent(
    @SerializedName("level") val level: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("code") val code: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("message") val message: String?,
    @SerializedName("stacktrace") val stackTrace: String?,
    @SerializedName("app_name") val appName: String?,
    @SerializedName("app_version") val appVersion: String?,
    @SerializedName("app_bundle_id") val appBundleId: String?,
    @SerializedName("sdk_version") val sdkVersion: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("ad_unit_id") val adUnitId: String?,
    @SerializedName("os_version") val osVersion: String?,
    @SerializedName("locale") val locale: String?,
    @SerializedName("network") val network: String?,
    @SerializedName("device_model") val deviceModel: String?,
    @SerializedName("gps_ad_id") val gpsAdId: String?
)
