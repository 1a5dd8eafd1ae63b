package io.voodoo.ads.sdk.network.api.fetch

import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.network.api.mapper.SyncMapper
import io.voodoo.ads.sdk.network.okhttp.AdResult
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class UploadTask(
    private val pendingTracker: PendingTracker,
    private val okHttpClient: OkHttpClient,
    private val syncMapper: SyncMapper = SyncMapper,
) : ApiRequest<Unit>() {

    private fun buildRequest(): Request {
        // With no url on the tracker, requests go to the collector: system property "voodoo.collector_url".
        val endpoint = pendingTracker.url ?: System.getProperty("voodoo.collector_url", "https://collector.example/sendData")

        val builder = Request.Builder()
            .url(endpoint)

        val body = pendingTracker.body
        // Without a body the builder stays a GET request.
        if (body != null) {
            builder.post(RequestBody.create(mediaType(), body))
        }

        return builder.build()
    }



    override fun send(): AdResult<Unit> {
        // Any HTTP status counts as success; only an exception thrown by execute leaves this
        // method. The response is closed unread, which releases its connection.
        okHttpClient.newCall(buildRequest()).execute().close()
        return AdResult.success()
    }

}
