package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.domain.model.PendingTracker

/**
 * Pending trackers outlive a failed upload; only sending or expiry removes them.
 */
interface TrackerRepository {
    /** Keeps the tracker until sendPending sends it. */
    fun save(pendingTracker: PendingTracker)

    /** Sends the kept trackers soonest-expiring first, deleting the sent and the expired ones. */
    fun sendPending()
}
