package io.voodoo.ads.sdk.cache

import io.voodoo.ads.sdk.domain.model.PendingTracker

/** Where pending trackers wait to be sent; getAll gives them soonest-expiring first. */
interface LocalApiService {
    fun getAll(): List<PendingTracker>

    fun save(pendingTracker: PendingTracker)

    fun delete(pendingTracker: PendingTracker)
}
