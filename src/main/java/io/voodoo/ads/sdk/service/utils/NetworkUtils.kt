package io.voodoo.ads.sdk.service.utils

import android.content.Context
import android.net.ConnectivityManager

/** True when the active network is connected. */
@Suppress("DEPRECATION")
fun isOnline(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // False when the service or an active network is missing.
    return manager?.activeNetworkInfo?.isConnected == true
}
