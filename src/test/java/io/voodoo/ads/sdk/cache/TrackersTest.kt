/*
 * Tests the tracker path: building a signed tracker request, the two stores that hold pending
 * trackers, and the repository that sends and prunes them. Requests reach a MockWebServer set
 * through useServer after initSdk has configured the SDK. A pending tracker holds either a URL,
 * which is sent as a GET, or a body, which is posted to the collector path.
 */
package io.voodoo.ads.sdk.cache

import io.voodoo.ads.sdk.cache.request.TrackerRequest
import io.voodoo.ads.sdk.campaign
import io.voodoo.ads.sdk.data.api.HttpRemoteApiService
import io.voodoo.ads.sdk.data.repository.TrackerRepositoryImpl
import io.voodoo.ads.sdk.domain.model.AdSession
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.model.RequestType
import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.sdkClient
import io.voodoo.ads.sdk.service.cache.SdkConfig
import io.voodoo.ads.sdk.service.listener.AdListener
import io.voodoo.ads.sdk.service.network.JwtSigner
import io.voodoo.ads.sdk.storage.AdsDatabaseHelper
import io.voodoo.ads.sdk.ui.views.adview.BaseAdView
import io.voodoo.ads.sdk.useServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackersTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A tracker with a URL is PRIMARY and one without is ALTERNATE; the URL goes in data and the
     * body in alternateData.
     */
    private fun tracker(expiration: Long, url: String?, body: String?) = PendingTracker(
        data = url, alternateData = body, className = "t", expiration = expiration,
        requestType = if (url != null) RequestType.PRIMARY else RequestType.ALTERNATE
    )

    @Test
    fun trackerRequestIsSignedOverItsBody() {
        initSdk()
        // A known ad session, so its second value can be checked as open_idfa.
        SdkConfig.appSettings.adSession = AdSession("gaid", "print", "uuid", true)
        val listener = object : AdListener {
            override val zoneId = "zone-9"
            override fun onAdLoaded(view: BaseAdView) {}
            override fun onAdFailed(error: Exception) {}
        }

        val json = JSONObject(TrackerRequest.create(app, campaign(), listener, Campaign.AdFormat.CLICK))

        assertEquals("click", json.getString("name"))
        assertEquals("ad-1", json.getString("ad_id"))
        assertEquals("zone-9", json.getString("zone_id"))
        assertEquals("print", json.getString("open_idfa"))
        // The signature is removed first because it was computed over the JSON without itself.
        // Re-serializing the rest must give the same JWT for this package.
        val signature = json.remove("signature") as String
        assertEquals(JwtSigner.jwtForBody(json.toString(), app.packageName), signature)
    }

    @Test
    fun storesGiveTrackersSoonestExpiringFirstAndDelete() {
        val db = AdsDatabaseHelper(app).writableDatabase
        // The SQLite-backed store and the in-memory store must behave alike.
        for (store in listOf(DatabaseTrackerApiService(db), CacheTrackerApiService())) {
            // The later-expiring tracker is saved first, yet getAll must return the 1000 one
            // first, so ordering is by expiration, not insertion.
            store.save(tracker(2000, "https://t.example/late", null))
            store.save(tracker(1000, null, "{\"a\":1}"))
            val all = store.getAll()
            assertEquals(listOf(null, "https://t.example/late"), all.map { it.url })
            assertEquals("{\"a\":1}", all[0].body)
            // Deleting the returned entry removes only it, leaving the 2000 tracker.
            store.delete(all[0])
            assertEquals(listOf(2000L), store.getAll().map { it.expiration })
        }
    }

    @Test
    fun pendingTrackersAreSentAndDeletedOnceSent() {
        initSdk()
        val server = MockWebServer()
        useServer(server)
        // Answered in order: ok for the GET, then 500 for the POST, so only the GET counts as
        // sent.
        server.enqueue(MockResponse().setBody("ok"))
        server.enqueue(MockResponse().setResponseCode(500))
        val client = sdkClient()
        val store = CacheTrackerApiService()
        val now = System.currentTimeMillis()
        // Already expired, so it is dropped unsent; the server sees only two requests and the
        // store no longer holds it.
        store.save(tracker(now - 1, "https://t.example/expired", null))
        store.save(tracker(now + 60000, server.url("/imp?x=1").toString(), null))
        store.save(tracker(now + 90000, null, "{\"b\":2}"))

        TrackerRepositoryImpl(HttpRemoteApiService(client, client), store).sendPending()

        assertEquals("GET /imp?x=1 HTTP/1.1", server.takeRequest().requestLine)
        val post = server.takeRequest()
        assertEquals("POST /sendData HTTP/1.1", post.requestLine)
        assertEquals("{\"b\":2}", post.body.readUtf8())
        // Only the body tracker, whose POST got a 500, stays stored; the sent tracker and the
        // expired one are both gone.
        assertEquals(2, server.requestCount)
        assertEquals(listOf("{\"b\":2}"), store.getAll().map { it.body })
        // the first upload's response was closed, so its connection carried the second
        assertEquals(1, client.connectionPool().connectionCount())
        server.shutdown()
    }
}
