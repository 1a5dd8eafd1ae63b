package io.voodoo.ads.sdk.domain.model

import io.voodoo.ads.sdk.cache.request.LogLevel

/**
 * The running settings; SessionInitializer fills them from the synced SettingsStore values and
 * the advertising info. Until then they hold the SettingsStore defaults.
 */
class AppSettings {
    /**
     * Volatile makes each write visible to other threads, but no lock keeps several fields
     * consistent together.
     */
    @Volatile
    var adSession: AdSession? = null
    @Volatile
    var logLevel: LogLevel = LogLevel.ERROR
    /** Bound of every API call, in milliseconds. */
    @Volatile
    var callTimeout: Long = 3000L
    /** How long an unused cached creative is kept, in milliseconds. */
    @Volatile
    var cacheTtl: Long = 864000000L

    /**
     * Only adSession is checked; the other fields always hold a default.
     */
    fun isConfigured(): Boolean = adSession != null
}
