/*
 * The ad operations the domain layer calls: fetch settings, request a campaign and download a
 * creative, each returning an AdResult. AdRepositoryImpl implements it by delegating to
 * RemoteApiService.
 */
package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.SyncData
import io.voodoo.ads.sdk.network.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.network.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.network.okhttp.AdResult
import okhttp3.ResponseBody

interface AdRepository {
    fun sync(urlBuilder: UrlSyncParametersBuilder): AdResult<SyncData>

    fun requestAd(urlBuilder: UrlRequestAdParametersBuilder): AdResult<Campaign>

    fun download(url: String): AdResult<ResponseBody>
}
