/*
 * Converts sync data into SyncData, replacing each missing time with a fixed millisecond default.
 */
package io.voodoo.ads.sdk.network.api.mapper

import io.voodoo.ads.sdk.cache.request.LogLevel
import io.voodoo.ads.sdk.domain.model.SyncData
import io.voodoo.ads.sdk.network.api.response.SyncResponse

/** Fills the values the server left out with the SettingsStore defaults. */
object SyncMapper {
    /**
     * Defaults in milliseconds: 600000 is 10 minutes, 864000000 is 10 days, 3000 is 3 seconds,
     * 43200000 is 12 hours.
     */
    fun map(data: SyncResponse.Data): SyncData = SyncData(
        recallTime = data.recallTime ?: 600000L,
        assetTtl = data.assetTtl ?: 864000000L,
        engineTimeout = data.engineTimeout ?: 3000L,
        trackerTtlMillis = data.trackerTtlMillis ?: 43200000L,
        logLevel = LogLevel.fromValue(data.logLevel)
    )
}
