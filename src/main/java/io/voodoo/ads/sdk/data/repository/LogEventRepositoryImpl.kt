/*
 * Sends a log event through RemoteApiService.sendLogEvent, which HttpRemoteApiService uploads as
 * an ALTERNATE tracker; the AdResult comes back unchanged.
 */
package io.voodoo.ads.sdk.data.repository

import io.voodoo.ads.sdk.cache.RemoteApiService
import io.voodoo.ads.sdk.cache.request.LogEvent
import io.voodoo.ads.sdk.domain.repository.LogEventRepository
import io.voodoo.ads.sdk.network.okhttp.AdResult

class LogEventRepositoryImpl(private val remoteApiService: RemoteApiService) : LogEventRepository {
    override fun send(logEvent: LogEvent): AdResult<Unit> = remoteApiService.sendLogEvent(logEvent)
}
