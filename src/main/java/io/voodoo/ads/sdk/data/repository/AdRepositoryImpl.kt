/*
 * Serves sync, ad requests and creative downloads by passing each call straight to
 * RemoteApiService, with no caching or mapping of its own. Results, failures included, come back
 * as the service's AdResult unchanged, so callers handle AdResult.Error themselves.
 */
package io.voodoo.ads.sdk.data.repository

import io.voodoo.ads.sdk.cache.RemoteApiService
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.SyncData
import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.network.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.network.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.network.okhttp.AdResult
import okhttp3.ResponseBody

class AdRepositoryImpl(private val remoteApiService: RemoteApiService) : AdRepository {
    override fun sync(urlBuilder: UrlSyncParametersBuilder): AdResult<SyncData> = remoteApiService.sync(urlBuilder)

    override fun requestAd(urlBuilder: UrlRequestAdParametersBuilder): AdResult<Campaign> =
        remoteApiService.requestAd(urlBuilder)

    override fun download(url: String): AdResult<ResponseBody> = remoteApiService.download(url)
}
