/*
 * Calls the sync endpoint of the ad API and turns its JSON reply into SyncData wrapped in an
 * AdResult. The flow follows the request-ad fetcher: send builds a GET request, executes it
 * synchronously, and parses the body with the inherited gson into SyncResponse. It then maps any
 * data with SyncMapper.
 */
package io.voodoo.ads.sdk.network.api.fetch

import io.voodoo.ads.sdk.domain.exception.ApiException
import io.voodoo.ads.sdk.domain.exception.ReasonException
import io.voodoo.ads.sdk.domain.exception.ResponseErrorException
import io.voodoo.ads.sdk.domain.model.SyncData
import io.voodoo.ads.sdk.network.api.mapper.SyncMapper
import io.voodoo.ads.sdk.network.api.response.SyncResponse
import io.voodoo.ads.sdk.network.okhttp.AdResult
import io.voodoo.ads.sdk.network.api.url.UrlSyncParametersBuilder
import okhttp3.OkHttpClient
import okhttp3.Request

internal class SyncFetcher(
    private val urlBuilder: UrlSyncParametersBuilder,
    private val httpClient: OkHttpClient,
    private val syncMapper: SyncMapper = SyncMapper
) : ApiRequest<SyncData>() {

    override fun send(): AdResult<SyncData> {
        val request = buildRequest()
        // The call blocks and is not inside the try, so I/O errors from the network propagate out
        // of send rather than becoming a failure result.
        val response = httpClient.newCall(request).execute()
        val jsonResult = response.body()?.string()
        return try {
            val syncResponse = gson.fromJson(jsonResult, SyncResponse::class.java)

            // The API answered with an error and no data
            if (syncResponse.error != null && syncResponse.data == null) {
                AdResult.failure(
                    ReasonException(
                        message = ApiException.ResponseFormatter
                            .format(request.url().toString(), jsonResult)
                    )
                )
            } else {
                AdResult.success(
                    data = syncResponse.data?.let { data -> syncMapper.map(data) }
                )
            }
        } catch (jsonException: Exception) {
            AdResult.failure(
                ResponseErrorException(
                    message = ApiException.ResponseFormatter
                        .format(request.url().toString(), jsonResult),
                    cause = jsonException
                )
            )
        }
    }

    private fun buildRequest(): Request {
        // The string passed to urlBuilder is apiUrl() followed by /sync.
        val url = urlBuilder.build(apiUrl() + "/sync")
        return Request.Builder().url(url).build()
    }
}
