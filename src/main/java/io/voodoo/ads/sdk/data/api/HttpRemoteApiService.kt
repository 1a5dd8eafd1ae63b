/*
 * Implements the remote calls with two OkHttp clients: sync, requestAd and upload run fetcher
 * objects on the API client, while download executes a bare GET on the download client. Each call
 * passes through call, which turns a thrown Exception into AdResult.failure. Log events reuse the
 * upload path by wrapping the serialized event in an ALTERNATE PendingTracker.
 */
package io.voodoo.ads.sdk.data.api

import com.google.gson.Gson
import io.voodoo.ads.sdk.cache.RemoteApiService
import io.voodoo.ads.sdk.cache.request.LogEvent
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.model.RequestType
import io.voodoo.ads.sdk.domain.model.SyncData
import io.voodoo.ads.sdk.network.api.fetch.RequestAdFetcher
import io.voodoo.ads.sdk.network.api.fetch.SyncFetcher
import io.voodoo.ads.sdk.network.api.fetch.UploadTask
import io.voodoo.ads.sdk.network.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.network.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.network.okhttp.AdResult
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * Runs the fetchers on the API client and downloads on the download client; a thrown failure
 * (HttpErrorInterceptor's exceptions included) becomes an AdResult.Error.
 */
class HttpRemoteApiService(
    private val apiHttpClient: OkHttpClient,
    private val downloadHttpClient: OkHttpClient
) : RemoteApiService {

    private val gson = Gson()

    override fun sync(urlBuilder: UrlSyncParametersBuilder): AdResult<SyncData> =
        call { SyncFetcher(urlBuilder, apiHttpClient).send() }

    override fun requestAd(urlBuilder: UrlRequestAdParametersBuilder): AdResult<Campaign> =
        call { RequestAdFetcher(urlBuilder, apiHttpClient).send() }

    override fun download(url: String): AdResult<ResponseBody> = call {
        // execute blocks the calling thread; the status code is not checked here, and the body is
        // returned unread for the caller to close.
        AdResult.success(downloadHttpClient.newCall(Request.Builder().url(url).build()).execute().body())
    }

    override fun upload(pendingTracker: PendingTracker): AdResult<Unit> =
        call { UploadTask(pendingTracker, apiHttpClient).send() }

    /** A log event goes to the collector as the JSON body of an ALTERNATE tracker. */
    override fun sendLogEvent(logEvent: LogEvent): AdResult<Unit> = upload(
        PendingTracker(
            data = null,
            alternateData = gson.toJson(logEvent),
            className = LogEvent::class.java.simpleName,
            expiration = 0,
            requestType = RequestType.ALTERNATE
        )
    )

    /**
     * A result that block returns, success or failure, passes through unchanged; only a thrown
     * Exception is converted.
     */
    private fun <T> call(block: () -> AdResult<T>): AdResult<T> =
        try {
            block()
        } catch (e: Exception) {
            AdResult.failure(e)
        }
}
