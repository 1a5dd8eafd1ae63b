/*
 * Tests the ad request fetcher and the HTTP API service against a MockWebServer. It checks the
 * query parameters sent, how a JSON answer becomes a Campaign, and which exception stands for an
 * error body, an unparseable body, an HTTP error and a timeout. Each call configures the SDK,
 * points it at this test's server and queues a response, and the server is shut down after every
 * test.
 */
package io.voodoo.ads.sdk.network.api.fetch

import io.voodoo.ads.sdk.data.api.HttpRemoteApiService
import io.voodoo.ads.sdk.domain.exception.MessageException
import io.voodoo.ads.sdk.domain.exception.ReasonException
import io.voodoo.ads.sdk.domain.exception.RequestFailureException
import io.voodoo.ads.sdk.domain.exception.ResponseErrorException
import io.voodoo.ads.sdk.domain.exception.UrlRequestException
import io.voodoo.ads.sdk.domain.model.AdSession
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetType
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetVariant
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.sdkClient
import io.voodoo.ads.sdk.network.okhttp.AdResult
import io.voodoo.ads.sdk.service.cache.SdkConfig
import io.voodoo.ads.sdk.service.request.RequestFactory
import io.voodoo.ads.sdk.useServer
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FetchersTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Sends one interstitial request for zone-1 with a fixed session and returns the fetcher's
     * result. The body is queued before the send because MockWebServer answers in queue order.
     */
    private fun requestAd(body: String): AdResult<Campaign> {
        initSdk()
        useServer(server)
        server.enqueue(MockResponse().setBody(body))
        val session = AdSession("gaid", "print", "uuid", false)
        val builder = RequestFactory.createAdRequest(app, SdkConfig, PlacementFormat.INTERSTITIAL, "zone-1", session)
        return RequestAdFetcher(builder, sdkClient()).send()
    }

    @Test
    fun requestAdSendsTheParametersAndMapsTheCampaign() {
        val result = requestAd("""{"data":{"ad_id":"ad-1","ad_placement":"p","placement_format":"interstitial",
            "campaign_code":"c","transaction_id":"t","assets":{"standard":[{"type":"video","url":"https://cdn.example/v"}],
            "combined":[{"type":"store","url":"https://cdn.example/s"}]}}}""") as AdResult.Success

        // The path is the API base set by useServer plus request-ad. App, format, zone and
        // advertising id come from the package, the call arguments and the session.
        val url = server.takeRequest().requestUrl
        assertEquals("/v1/request-ad", url.encodedPath())
        assertEquals(app.packageName, url.queryParameter("app_id"))
        assertEquals("interstitial", url.queryParameter("placement_format"))
        assertEquals("zone-1", url.queryParameter("placement_id"))
        assertEquals("gaid", url.queryParameter("advertising_id"))
        val campaign = result.data!!
        assertEquals("ad-1", campaign.adIdentifier.value)
        // Type is parsed from the lowercase string, and an item under combined comes back with the
        // COMBINED variant even though its type is store.
        assertEquals(AssetType.VIDEO, campaign.assets.standard.items.single().type)
        assertEquals(AssetVariant.COMBINED, campaign.assets.combined.items.single().variant)
    }

    @Test
    fun anErrorWithoutDataAndABadBodyGiveErrors() {
        // An error object with no data yields a ReasonException whose response text carries the
        // server's message.
        val reason = (requestAd("""{"error":{"code":3,"message":"no fill"}}""") as AdResult.Error).exception
        assertTrue(reason is ReasonException)
        assertTrue((reason as ReasonException).getResponse()!!.contains("no fill"))

        // A body that is not JSON yields a ResponseErrorException whose response begins with a
        // prefix and the request URL and ends with the raw body.
        val bad = (requestAd("not json") as AdResult.Error).exception as ResponseErrorException
        assertTrue(bad.getResponse()!!.startsWith("response : " + server.url("/v1/request-ad")))
        assertTrue(bad.getResponse()!!.endsWith("not json"))
    }

    @Test
    fun httpErrorsAndTimeoutsBecomeApiExceptions() {
        initSdk()
        useServer(server)
        // The first sync gets HTTP 500 and the second gets no answer at all, which the 300 ms read
        // timeout turns into a failure.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        // Only the first client has the short read timeout, and the timeout case below depends on
        // it, so sync goes through that client.
        val service = HttpRemoteApiService(sdkClient().newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build(), sdkClient())
        val builder = RequestFactory.createSyncRequest(app, SdkConfig)

        val httpError = (service.sync(builder) as AdResult.Error).exception
        // An HTTP error is wrapped twice: a UrlRequestException whose cause is a MessageException
        // whose response ends with the status code.
        assertTrue(httpError is UrlRequestException)
        assertTrue(httpError.cause is MessageException)
        assertTrue((httpError.cause as MessageException).getResponse()!!.endsWith(" - 500"))
        // A timeout surfaces as a RequestFailureException instead.
        assertTrue((service.sync(builder) as AdResult.Error).exception is RequestFailureException)
    }
}
