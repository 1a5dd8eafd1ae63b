/*
 * Keeps trackers in LocalApiService and flushes them through RemoteApiService: save stores one,
 * and sendPending walks the stored list once, deleting each tracker that was sent or has expired.
 */
package io.voodoo.ads.sdk.data.repository

import io.voodoo.ads.sdk.cache.LocalApiService
import io.voodoo.ads.sdk.cache.RemoteApiService
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository
import io.voodoo.ads.sdk.network.okhttp.AdResult

class TrackerRepositoryImpl(
    private val remoteApiService: RemoteApiService,
    private val localApiService: LocalApiService
) : TrackerRepository {

    override fun save(pendingTracker: PendingTracker) = localApiService.save(pendingTracker)

    override fun sendPending() {
        val now = System.currentTimeMillis()
        for (pendingTracker in localApiService.getAll()) {
            // The expiry test runs first, so an expired tracker is deleted without an upload; e.g.
            // expiration 1000 with now 2000 is dropped unsent. A failed upload keeps the tracker
            // for the next call.
            if (pendingTracker.expiration < now || remoteApiService.upload(pendingTracker) is AdResult.Success) {
                localApiService.delete(pendingTracker)
            }
        }
    }
}
