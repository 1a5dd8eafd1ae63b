/*
 * Builds an AdSession for ad requests from the Google Play advertising id, its limit-ad-tracking
 * flag, a hashed device id and a stored device UUID. One shared instance comes from getOrCreate,
 * whose defaults take the app context and settings from the SDK's registries. buildAdvertisingInfo
 * gathers fresh values on each call and must run off the main thread, because the advertising id
 * lookup blocks.
 */
package io.voodoo.ads.sdk.service.cache

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.support.annotation.WorkerThread
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.voodoo.ads.sdk.domain.model.AdSession
import io.voodoo.ads.sdk.service.modules.ModuleContainer
import io.voodoo.ads.sdk.service.utils.HashUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class AdvertisingInfoProvider(
        private val context: Context,
        private val settingPrefs: SettingsStore
) {

    @SuppressLint("HardwareIds")
    private fun fetchAdvertisingInfo(): AdvertisingIdClient.Info {
        return try {
            // This Play services call blocks. Any failure, including a call made on the main
            // thread, drops to the fallback below, which sets limit-ad-tracking to true.
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Exception) {
            AdvertisingIdClient.Info("", true)
        }
    }

    @SuppressLint("HardwareIds")
    private fun generateDeviceId(): String {
        val androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
        )
        // Hashes ANDROID_ID joined with the current date as formatted by SimpleDateFormat, using
        // HashUtils.sha256.
        return HashUtils.sha256(
                androidId + SimpleDateFormat(
                        "",
                        Locale.getDefault()
                ).format(
                        Date()
                )
        )
    }

    /**
     * Read from SettingsStore on every access and not cached here.
     */
    private val deviceUuid: String get() = settingPrefs.getDeviceUuid()

    @WorkerThread
    fun buildAdvertisingInfo(): AdSession {
        val advertisingInfo = fetchAdvertisingInfo()
        val limitAdTracking = advertisingInfo.isLimitAdTrackingEnabled
        val advertisingId = advertisingInfo.id
        val deviceId = generateDeviceId()
        return AdSession(advertisingId, deviceId, deviceUuid, limitAdTracking)
    }

    companion object {
        @Volatile
        @SuppressLint("StaticFieldLeak")
        private var instance: AdvertisingInfoProvider? = null

        fun getOrCreate(
                context: Context = ModuleContainer.instance.appContext,
                settingPrefs: SettingsStore = SettingsRegistry.getInstance().getSettings()
        ): AdvertisingInfoProvider {
            // Locking the companion means concurrent first calls build only one instance. Later
            // calls return that instance and ignore the context and settings they pass.
            return synchronized(this) {
                instance
                        ?: AdvertisingInfoProvider(
                                context,
                                settingPrefs
                        ).also {
                            instance = it
                        }
            }
        }
    }
}
