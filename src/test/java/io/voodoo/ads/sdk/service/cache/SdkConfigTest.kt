/*
 * Tests SdkConfig.init: it reads the app's identity once, syncs with the server and applies the
 * returned settings. It also leaves ModuleContainer's ad, log and tracker paths pointed at the
 * servers set by useServer. A Dispatcher answers by path, so requests may arrive in any order.
 */
package io.voodoo.ads.sdk.service.cache

import io.voodoo.ads.sdk.cache.request.ErrorCode
import io.voodoo.ads.sdk.cache.request.LogLevel
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.domain.model.RequestType
import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.network.okhttp.AdResult
import io.voodoo.ads.sdk.service.modules.ModuleContainer
import io.voodoo.ads.sdk.service.network.DeviceInfo
import io.voodoo.ads.sdk.service.request.RequestFactory
import io.voodoo.ads.sdk.useServer
import io.voodoo.ads.sdk.waitUntil
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkConfigTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun initReadsTheAppOnlyOnce() {
        initSdk()
        assertEquals(app.packageName, SdkConfig.appBundleId)
        assertEquals(DeviceInfo.getAppName(app), SdkConfig.appName)
        val settings = SdkConfig.appSettings
        // A second init keeps the same settings object, so it neither re-reads nor replaces what
        // the first init set.
        SdkConfig.init(app)
        assertSame(settings, SdkConfig.appSettings)
    }

    @Test
    fun initSyncsWithTheManifestIdThenAdsLogsAndTrackersReachTheSetServers() {
        val server = MockWebServer()
        // Answers each request by its path, so the sync, the ad request and the collector posts
        // need no set order; any other path gets an empty body.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when (request.requestUrl.encodedPath()) {
                    "/v1/sync" -> """{"data":{"recall_time":1000,"log_level":"warn"}}"""
                    "/v1/request-ad" -> """{"data":{"ad_id":"ad-1","ad_placement":"p","placement_format":"interstitial",
                        "campaign_code":"c","transaction_id":"t","assets":{"standard":[{"type":"image","url":"https://cdn.example/i"}],
                        "combined":[]}}}"""
                    else -> ""
                })
        }
        useServer(server)
        SdkConfig.setInitialized(false) // init runs once per JVM: start it anew here
        SdkConfig.init(app)
        // Waits for the background sync to be answered and applied.
        waitUntil { SdkConfig.isConfigured() }

        val sync = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl
        assertEquals("/v1/sync", sync.encodedPath())
        assertEquals("YOUR_PUBLISHER_ID", sync.queryParameter("user_id"))
        // recall_time and log_level from the sync answer land in the settings registry and in the
        // app settings.
        assertEquals(1000L, SettingsRegistry.getInstance().getSettings().getRecallTime())
        assertEquals(LogLevel.WARN, SdkConfig.appSettings.logLevel)

        // Uses the session that init created; the non-null assertion fails if init set none.
        val request = RequestFactory.createAdRequest(app, SdkConfig, PlacementFormat.INTERSTITIAL, "zone-1",
            SdkConfig.appSettings.adSession!!)
        val result = ModuleContainer.instance.adRepository.requestAd(request) as AdResult.Success
        assertEquals("https://cdn.example/i", result.data!!.assets.standard.items.single().url)

        LogEventReporter.getInstance(app).reportError(IllegalStateException("boom"), ErrorCode.DOWNLOAD_FAILED)
        val tracker = PendingTracker(data = null, alternateData = "{\"b\":2}", className = "t",
            expiration = System.currentTimeMillis() + 60000, requestType = RequestType.ALTERNATE)
        ModuleContainer.instance.trackerRepository.save(tracker)
        ModuleContainer.instance.trackerRepository.sendPending()
        val posted = mutableListOf<String>()
        // The error report and the tracker post both go to the collector path in no fixed order,
        // so posts are gathered until one contains the error message and another equals the
        // tracker body. Each wait fails the test after 5 seconds with no request.
        while (posted.none { "boom" in it } || "{\"b\":2}" !in posted) {
            val post = server.takeRequest(5, TimeUnit.SECONDS)!!
            if (post.requestLine == "POST /sendData HTTP/1.1") posted += post.body.readUtf8()
        }
        server.shutdown()
    }
}
