package io.voodoo.ads.sdk.domain.model

import io.voodoo.ads.sdk.cache.request.LogLevel

/** The settings the sync call returns; times are in milliseconds. */
data class SyncData(
    val recallTime: Long,
    val assetTtl: Long,
    val engineTimeout: Long,
    val trackerTtlMillis: Long,
    val logLevel: LogLevel
)
