package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.cache.request.LogEvent
import io.voodoo.ads.sdk.domain.repository.LogEventRepository
import io.voodoo.ads.sdk.network.okhttp.AdResult

/** Sends a log event; any failure, thrown or returned, comes back as AdResult.Error. */
class LogEventLocalStore(private val logEventRepository: LogEventRepository) {
    fun save(logEvent: LogEvent): AdResult<Unit> =
        try {
            logEventRepository.send(logEvent)
        } catch (e: Exception) {
            AdResult.failure(e)
        }
}
