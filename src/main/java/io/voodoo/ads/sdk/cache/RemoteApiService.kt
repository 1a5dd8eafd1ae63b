/*
 * The remote half of the data layer: AdRepositoryImpl, TrackerRepositoryImpl and
 * LogEventRepositoryImpl delegate to it, and HttpRemoteApiService implements it over OkHttp.
 */
package io.voodoo.ads.sdk.cache

import io.voodoo.ads.sdk.cache.request.LogEvent
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.model.SyncData
import io.voodoo.ads.sdk.network.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.network.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.network.okhttp.AdResult
import okhttp3.ResponseBody

/** The ad server's calls; each blocks and gives a failure result instead of throwing. */
interface RemoteApiService {
    fun sync(urlBuilder: UrlSyncParametersBuilder): AdResult<SyncData>

    fun requestAd(urlBuilder: UrlRequestAdParametersBuilder): AdResult<Campaign>

    /**
     * The returned ResponseBody is an open OkHttp body, so the caller must read and close it.
     */
    fun download(url: String): AdResult<ResponseBody>

    fun upload(pendingTracker: PendingTracker): AdResult<Unit>

    fun sendLogEvent(logEvent: LogEvent): AdResult<Unit>
}
