package io.voodoo.ads.sdk.service.network

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import java.util.Locale

/** What the SDK reads about the app and the device it runs on. */
object DeviceInfo {

    /** "wifi", "mobile" or "none" after the active network. */
    @Suppress("DEPRECATION")
    fun connectivity(context: Context): String {
        // A missing service gives a null info below, and so "none".
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        return when {
            // A network that exists but is not connected also counts as "none".
            info == null || !info.isConnected -> "none"
            // Every connected type but Wi-Fi (cellular, Ethernet and so on) reads as "mobile".
            info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            else -> "mobile"
        }
    }

    /**
     * First locale of the configuration; getLocales() needs API 24.
     */
    fun locale(context: Context): Locale? = context.resources.configuration.locales.get(0)

    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * A null versionName is given as "".
     */
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The manifest's application meta-data value under key, or "" when there is none. */
    fun getMetaData(context: Context, key: String): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString() ?: ""
}
