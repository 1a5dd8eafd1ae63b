/*
 * Lazily builds one LogEventRepositoryImpl from the RemoteApiService and serves it both as the
 * concrete type and as LogEventRepository.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.cache.RemoteApiService
import io.voodoo.ads.sdk.data.repository.LogEventRepositoryImpl
import io.voodoo.ads.sdk.domain.repository.LogEventRepository

class DefaultLogEventRepositoryProvider(remoteApiService: RemoteApiService) : LogEventRepositoryProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create only one
     * instance.
     */
    private val logEventRepositoryLazy = lazy { LogEventRepositoryImpl(remoteApiService) }

    fun getLogEventRepositoryImpl(): LogEventRepositoryImpl = logEventRepositoryLazy.value

    override val logEventRepository: LogEventRepository get() = getLogEventRepositoryImpl()
}
