/*
 * Keeps Long values per key in a private SharedPreferences file. A missing key reads as 0, and
 * writes and removals use apply, so they are saved asynchronously.
 */
package io.voodoo.ads.sdk.service.cache

import android.content.Context

class AssetsCacheStore(
        context: Context
) {
    private val prefs = context.getSharedPreferences(
            "io.voodooads.sdk.assetsCache",
            Context.MODE_PRIVATE
    )

    fun getLong(key: String) = prefs.getLong(key, 0)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun removeKey(key: String) = prefs.edit().remove(key).apply()

    companion object {

    }
}
