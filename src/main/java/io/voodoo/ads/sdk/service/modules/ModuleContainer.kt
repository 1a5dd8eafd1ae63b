/*
 * Combines the ad, log-event and tracker repository providers with a stored context, and hands out
 * one shared ModuleRegistry that is created on first access under a lock.
 */
package io.voodoo.ads.sdk.service.modules

import android.content.Context
import io.voodoo.ads.sdk.provider.AdRepositoryProvider
import io.voodoo.ads.sdk.provider.LogEventRepositoryProvider
import io.voodoo.ads.sdk.provider.TrackerRepositoryProvider

interface ModuleContainer : AdRepositoryProvider, LogEventRepositoryProvider, TrackerRepositoryProvider {
    var appContext: Context
    fun setContext(context: Context) {
        // Keeps the application context rather than the context passed in, so a short-lived
        // component such as an Activity is not retained.
        appContext = context.applicationContext
    }

    companion object {
        private val lock = Any()
        private var container: ModuleContainer? = null

        val instance: ModuleContainer
            get() {
                synchronized(lock) {
                    if (container == null) {
                        container = ModuleRegistry()
                    }
                    return container!!
                }
            }
    }
}
