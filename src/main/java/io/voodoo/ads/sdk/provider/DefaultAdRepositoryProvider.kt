/*
 * Lazily creates one AdRepositoryImpl from the RemoteApiService and exposes it through the
 * AdRepository interface.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.cache.RemoteApiService
import io.voodoo.ads.sdk.data.repository.AdRepositoryImpl
import io.voodoo.ads.sdk.domain.repository.AdRepository

class DefaultAdRepositoryProvider(remoteApiService: RemoteApiService) : AdRepositoryProvider {
    private val adRepositoryLazy = lazy { AdRepositoryImpl(remoteApiService) }

    fun getAdRepositoryImpl(): AdRepositoryImpl = adRepositoryLazy.value

    /**
     * Goes through the getter, so callers of the interface and of the concrete type share one
     * instance.
     */
    override val adRepository: AdRepository get() = getAdRepositoryImpl()
}
