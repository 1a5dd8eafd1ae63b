/*
 * Keeps pending trackers in memory in an LruCache keyed by tracker id, which holds 128 entries by
 * default and evicts the least recently used one beyond that. Every method logs and swallows its
 * own exceptions.
 */
package io.voodoo.ads.sdk.cache

import android.util.LruCache
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.logging.AdsLogger

class CacheTrackerApiService(
   private val cache: LruCache<Long, PendingTracker> = LruCache(128),
) : LocalApiService {

   override fun getAll(): List<PendingTracker> {
      val pendingTrackers = mutableListOf<PendingTracker>()

      try {
         // snapshot() copies the map, so sorting by ascending expiration never touches the live
         // cache.
         pendingTrackers.addAll(cache.snapshot().values.sortedBy { it.expiration })
      } catch (e: Exception) {
         AdsLogger.error(TAG, e)
      }

      return pendingTrackers
   }

   override fun save(pendingTracker: PendingTracker) {
      try {
         // The stamp is written before put, so a tracker saved again under the same id replaces
         // the old entry with a fresh time.
         pendingTracker.timestamp = System.currentTimeMillis()
         cache.put(pendingTracker.id, pendingTracker)
      } catch (e: Exception) {
         AdsLogger.error(TAG, e)
      }
   }

   override fun delete(pendingTracker: PendingTracker) {
      try {
         cache.remove(pendingTracker.id)
      } catch (e: Exception) {
         AdsLogger.error(TAG, e)
      }
   }

   companion object {
      private const val TAG = "CacheTrackerApiService"
   }
}
