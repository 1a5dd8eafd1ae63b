package io.voodoo.ads.sdk.service.network

import android.content.Context
import android.telephony.TelephonyManager
import io.voodoo.ads.sdk.service.cache.SdkConfig
import java.util.Locale

fun Context.connectivity(): String = DeviceInfo.connectivity(this)

fun Context.userLocale(): Locale? = DeviceInfo.locale(this)

fun Context.appName(): String = DeviceInfo.getAppName(this)

/**
 * Qualified so the call reaches the top-level isOnline(Context) in utils, not this extension of
 * the same name.
 */
fun Context.isOnline(): Boolean = io.voodoo.ads.sdk.service.utils.isOnline(this)

/** Screen size in pixels and density, e.g. "1080x1920@2.0". */
fun Context.deviceDetails(): String =
    resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}@${it.density}" }

/** "tablet" from a smallest width of 600dp, else "phone". */
fun Context.deviceType(): String =
    if (resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"

/** The advertising id of the session built at start, null before it is built. */
fun Context.advertisingId(): String? =
    if (SdkConfig.isInitialized()) SdkConfig.appSettings.adSession?.advertisingId else null

/** The mobile network's type by name (networkTypeNames), "UNKNOWN" for other codes. */
@Suppress("DEPRECATION")
fun Context.networkType(): String {
    // A missing telephony service reads as code 0, the same as an unknown type.
    val code = (getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkType ?: 0
    // Codes past the end of networkTypeNames fall back to its first entry, as code 0 does.
    return networkTypeNames.getOrElse(code) { networkTypeNames[0] }
}
