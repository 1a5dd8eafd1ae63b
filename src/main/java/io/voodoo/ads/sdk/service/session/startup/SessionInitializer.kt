/*
 * Runs the session start as one IO coroutine. The sync result is only written into settingsStore,
 * and AppSettings is then filled by reading settingsStore back. A failed sync therefore still
 * applies whatever the store returns. Pending logs and trackers are sent only after AppSettings
 * holds the new values.
 */
package io.voodoo.ads.sdk.service.session.startup

import android.content.Context
import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.network.okhttp.AdResult
import io.voodoo.ads.sdk.service.cache.AdvertisingInfoProvider
import io.voodoo.ads.sdk.service.cache.CreativeCacheManager
import io.voodoo.ads.sdk.service.cache.LogEventReporter
import io.voodoo.ads.sdk.service.cache.SdkConfig
import io.voodoo.ads.sdk.service.cache.SettingsRegistry
import io.voodoo.ads.sdk.service.cache.SettingsStore
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.service.modules.ModuleContainer
import io.voodoo.ads.sdk.service.request.RequestFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts a session off the main thread: syncs the settings from the server and saves them, puts
 * the saved settings and the advertising info into the SDK's AppSettings, then sends what earlier
 * sessions left pending (log files, trackers) and drops expired creatives.
 */
class SessionInitializer(
    private val sdkManager: SdkManager = SdkConfig,
    private val adRepository: AdRepository = ModuleContainer.instance.adRepository,
    private val settingsStore: SettingsStore = SettingsRegistry.getInstance().getSettings()
) {

    /**
     * Each call builds a new scope that no lifecycle cancels. Two calls run two starts
     * concurrently; the returned Job lets the caller join or cancel.
     */
    fun initialize(context: Context): Job = CoroutineScope(Dispatchers.IO).launch { start(context) }

    private fun start(context: Context) {
        // A single try covers every step, so an exception stops all later steps. For example, if
        // sync throws, trackers are not sent this time.
        try {
            val result = adRepository.sync(RequestFactory.createSyncRequest(context, sdkManager))
            // Success with null data saves nothing. An Error is reported, and the start carries on
            // with the stored values.
            when (result) {
                is AdResult.Success -> result.data?.let { settingsStore.saveSyncData(it) }
                is AdResult.Error -> LogEventReporter.getInstance(context).reportError(result.exception)
            }

            val appSettings = sdkManager.appSettings
            appSettings.logLevel = settingsStore.getLogLevel()
            appSettings.callTimeout = settingsStore.getEngineTimeout()
            appSettings.cacheTtl = settingsStore.getAssetTtl()
            // Context.advertisingId() returns null until this assignment has run.
            appSettings.adSession = AdvertisingInfoProvider.getOrCreate(context, settingsStore).buildAdvertisingInfo()

            LogEventReporter.getInstance(context).flushPendingLogs()
            ModuleContainer.instance.trackerRepository.sendPending()
            CreativeCacheManager.obtain(context).evictExpired()
        } catch (e: Exception) {
            // Errors are reported rather than rethrown, so the Job completes normally.
            LogEventReporter.getInstance(context).reportError(e)
        }
    }
}
