/*
 * Lazily builds one TrackerRepositoryImpl from the remote and local API services and returns it
 * through both the concrete getter and the TrackerRepository property.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.cache.LocalApiService
import io.voodoo.ads.sdk.cache.RemoteApiService
import io.voodoo.ads.sdk.data.repository.TrackerRepositoryImpl
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class DefaultTrackerRepositoryProvider(remoteApiService: RemoteApiService, localApiService: LocalApiService) : TrackerRepositoryProvider {
    private val trackerRepositoryLazy = lazy { TrackerRepositoryImpl(remoteApiService, localApiService) }

    /**
     * Nothing is built until this first call, because constructing the provider only captures the
     * two services.
     */
    fun getTrackerRepositoryImpl(): TrackerRepositoryImpl = trackerRepositoryLazy.value

    override val trackerRepository: TrackerRepository get() = getTrackerRepositoryImpl()
}
