/*
 * Contract for sending one log event; success or failure comes back as AdResult.
 */
package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.cache.request.LogEvent
import io.voodoo.ads.sdk.network.okhttp.AdResult

interface LogEventRepository {
    fun send(logEvent: LogEvent): AdResult<Unit>
}
