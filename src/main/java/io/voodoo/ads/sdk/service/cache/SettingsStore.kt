/*
 * Persists SDK sync settings and a device identifier in a private SharedPreferences file.
 * saveSyncData writes all server-provided values at once, and each getter falls back to a constant
 * default until that first save.
 */
package io.voodoo.ads.sdk.service.cache

import android.content.Context
import android.content.SharedPreferences
import io.voodoo.ads.sdk.cache.request.LogLevel
import io.voodoo.ads.sdk.domain.model.SyncData
import java.util.UUID

class SettingsStore (context: Context) {

    companion object {
        private const val PREFS_NAME = "io.voodooads.sdk.setting"
        private const val APP_CREATED_KEY = "io.voodooads.sdk.setting.appCreated"
        private const val RECALL_TIME_KEY = "io.voodooads.sdk.setting.recallTime"
        private const val ASSET_TTL_KEY = "io.voodooads.sdk.setting.assetTTL"
        private const val ENGINE_TIMEOUT_KEY = "io.voodooads.sdk.setting.engineTimeout"
        private const val TRACKER_TTL_MILLIS_KEY = "io.voodooads.sdk.setting.trackerTTLMillis"
        private const val LOG_LEVEL_KEY = "io.voodooads.sdk.setting.logLevel"
        private const val UUID_KEY = "io.voodooads.sdk..setting.deviceUuid"

        /**
         * Defaults returned while a key is absent; the tracker TTL default of 43200000 ms is 12
         * hours.
         */
        private const val DEFAULT_RECALL_TIME = 600000L
        private const val DEFAULT_ASSET_TTL = 864000000L
        private const val DEFAULT_ENGINE_TIMEOUT = 3000L
        private const val DEFAULT_TRACKER_TTL_MILLIS = 43200000L
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getRecallTime():Long = this.prefs.getLong(RECALL_TIME_KEY, DEFAULT_RECALL_TIME)

    /**
     * Writes every field through one editor, so readers see either none or all of them; apply
     * updates memory at once and persists to disk asynchronously.
     */
    fun saveSyncData(syncData:SyncData){
        prefs.edit()
            .putBoolean(APP_CREATED_KEY, true)
            .putLong(RECALL_TIME_KEY, syncData.recallTime)
            .putLong(ASSET_TTL_KEY, syncData.assetTtl)
            .putLong(ENGINE_TIMEOUT_KEY, syncData.engineTimeout)
            .putLong(TRACKER_TTL_MILLIS_KEY, syncData.trackerTtlMillis)
            .putString(LOG_LEVEL_KEY, syncData.logLevel.value)
            .apply()
    }

    fun  getAssetTtl  ():Long = this.prefs.getLong(ASSET_TTL_KEY, DEFAULT_ASSET_TTL)

    fun  getEngineTimeout ():Long = this.prefs.getLong(ENGINE_TIMEOUT_KEY, DEFAULT_ENGINE_TIMEOUT)

    fun  getTrackerTtlMillis ():Long = this.prefs.getLong(TRACKER_TTL_MILLIS_KEY, DEFAULT_TRACKER_TTL_MILLIS)

    /**
     * A missing key yields the string error, which LogLevel.fromValue then maps.
     */
    fun  getLogLevel ():LogLevel = LogLevel.fromValue(this.prefs.getString(LOG_LEVEL_KEY, "error"))

    /**
     * Generates a random UUID on the first call and stores it, so later calls in this and future
     * runs return the same value unless app data is cleared.
     */
    fun  getDeviceUuid ():String{
        var result = this.prefs.getString(UUID_KEY, null)
        if (result == null) {
            result = UUID.randomUUID().toString()
            this.prefs.edit().putString(UUID_KEY, result).apply()
        }

        return result
    }

    fun  isAppCreated ():Boolean = this.prefs.getBoolean(APP_CREATED_KEY, false)

}
