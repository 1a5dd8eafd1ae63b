/*
 * Checks the creative download controller under Robolectric against a local MockWebServer. A
 * controller for each asset type starts a download, goes from DOWNLOADING to DOWNLOADED and writes
 * the served body to its file. A second controller for the same asset then finds the file already
 * there. One events list collects every listener call in a test, so totals can be asserted at the
 * end. Other cases check that nothing happens offline, and inspect the JavaScript the HTML
 * controller builds for playable ads.
 */
package io.voodoo.ads.sdk.service.creative

import android.content.Context
import android.net.ConnectivityManager
import io.voodoo.ads.sdk.campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetType
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetVariant
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.domain.model.DownloadStatus
import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.ui.views.adview.idleUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreativeControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Each listener call appends "ok" or "failed". JUnit makes a fresh instance for every test, so
     * the list starts empty in each one.
     */
    private val events = mutableListOf<String>()

    /**
     * Property initializers and init blocks run in declaration order, so app, server and events
     * are set before the SDK is initialized. This happens once per test instance, before any
     * controller exists.
     */
    init { initSdk() }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The URL path is the type's name, for example /IMAGE, so each asset type gets its own URL.
     * The !! fails the test if create gives null for a type.
     */
    private fun controller(type: AssetType) = CreativeController.create(app, AdAsset(type, server.url("/$type").toString()), campaign())!!

    /**
     * apply hands back the controller itself, so callers can read its status right after start.
     * The listener is set before start() so that no callback can be missed.
     */
    private fun start(controller: CreativeController) = controller.apply {
        listener = object : CreativeController.Listener {
            override fun onDownloaded() { events += "ok" }
            override fun onDownloadFailed() { events += "failed" }
        }
        start()
    }

    @Test
    fun eachAssetTypeDownloadsOnceThenReusesTheCachedFile() {
        for (type in AssetType.values()) {
            server.enqueue(MockResponse().setBody("creative $type"))
            val first = start(controller(type))
            // Right after start() returns, the status is still DOWNLOADING, so the fetch does not
            // finish on the calling thread.
            assertEquals(DownloadStatus.DOWNLOADING, first.status)
            idleUntil { first.status == DownloadStatus.DOWNLOADED }
            assertEquals("creative $type", first.downloadFile.readText())

            // A new controller for the same asset reports DOWNLOADED as soon as it starts.
            // Together with the request count below, this shows the file is reused without a
            // fetch.
            val second = start(controller(type))
            assertEquals(DownloadStatus.DOWNLOADED, second.status)
        }
        // Each asset type fetches once, so n types give n requests. Both controllers of a type
        // report onDownloaded, so n types give 2n "ok" entries and no "failed".
        assertEquals(AssetType.values().size, server.requestCount)
        assertEquals(List(AssetType.values().size * 2) { "ok" }, events)
    }

    @Test
    fun offlineStartWithoutTheFileDoesNothing() {
        // With no active network info, the controller sees no connection.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val controller = start(controller(AssetType.IMAGE))
        // The fixed 100 ms wait lets any stray background work surface. The asserts can only show
        // that nothing happened within that window.
        Thread.sleep(100)
        assertEquals(DownloadStatus.PENDING, controller.status)
        assertFalse(controller.downloadFile.exists())
        assertEquals(0, server.requestCount)
        assertTrue(events.isEmpty())
    }

    @Test
    fun playableScriptFlagsAStoreCombinedWithAnotherCreativeAndEscapesThePublisherName() {
        // The playable asset's URL is fixed, and only the combined group changes between calls.
        // Each given type becomes an AdAsset with URL "u".
        fun script(vararg combined: AssetType) = HtmlCreativeController(app,
            AdAsset(AssetType.HTML, "https://cdn.example/p", AssetVariant.COMBINED),
            campaign().copy(assets = campaign().assets.copy(combined = Group(combined.map { AdAsset(it, "u") })))
        ).buildPlayableAdsScript()

        // The flag is '1' only when STORE sits in the group with another creative. STORE alone
        // gives '0', and so does HTML with IMAGE.
        assertTrue(script(AssetType.HTML, AssetType.STORE).contains("isStoreCombined: '1'"))
        assertTrue(script(AssetType.STORE).contains("isStoreCombined: '0'"))
        assertTrue(script(AssetType.HTML, AssetType.IMAGE).contains("isStoreCombined: '0'"))

        // quotes in a publisher name stay inside both strings
        val named = HtmlCreativeController(app, AdAsset(AssetType.HTML, "https://cdn.example/p"),
            campaign().copy(publisherName = "Bob's \"Games\"")).buildPlayableAdsScript()
        assertTrue(named.contains("publisherName: 'Bob\\\\u0027s \\\\u0022Games\\\\u0022',"))
    }
}
