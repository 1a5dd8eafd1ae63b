/*
 * Fetches one ad campaign from the ad API and returns it as an AdResult. send builds a GET request
 * for the request-ad endpoint and runs it synchronously on the OkHttp client. It parses the body
 * with the gson instance inherited from ApiRequest into RequestAdResponse, then maps any data
 * through RequestAdMapper into a Campaign.
 */
package io.voodoo.ads.sdk.network.api.fetch

import io.voodoo.ads.sdk.domain.exception.ApiException
import io.voodoo.ads.sdk.domain.exception.ReasonException
import io.voodoo.ads.sdk.domain.exception.ResponseErrorException
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.network.api.mapper.RequestAdMapper
import io.voodoo.ads.sdk.network.api.response.RequestAdResponse
import io.voodoo.ads.sdk.network.okhttp.AdResult
import io.voodoo.ads.sdk.network.api.url.UrlRequestAdParametersBuilder
import okhttp3.OkHttpClient
import okhttp3.Request

internal class RequestAdFetcher(
    private val urlBuilder: UrlRequestAdParametersBuilder,
    private val httpClient: OkHttpClient,
    private val requestAdMapper: RequestAdMapper = RequestAdMapper
) : ApiRequest<Campaign>() {

    override fun send(): AdResult<Campaign> {
        val request = buildRequest()
        // execute() blocks the calling thread and sits outside the try, so a network exception
        // thrown here reaches the caller instead of becoming an AdResult failure.
        val response = httpClient.newCall(request).execute()
        val jsonResult = response.body()?.string()
        return try {
            val requestAdResponse = gson.fromJson(jsonResult, RequestAdResponse::class.java)

            // The API answered with an error and no data
            if (requestAdResponse.error != null && requestAdResponse.data == null) {
                AdResult.failure(
                    ReasonException(
                        message = ApiException.ResponseFormatter
                            .format(request.url().toString(), jsonResult)
                    )
                )
            } else {
                // Also taken when both error and data are set, in which case the data wins; with
                // neither set, success carries null data.
                AdResult.success(
                    data = requestAdResponse.data?.let(requestAdMapper::map)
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
        // The endpoint URL, apiUrl() with /request-ad appended, goes through urlBuilder to produce
        // the final request URL.
        val url = urlBuilder.build(apiUrl() + "/request-ad")
        return Request.Builder().url(url).build()
    }
}
