/*
 * Tests that AdService.loadAd hands the listener a view only after its creative is fetched, and
 * that the view type follows the asset type. It also checks that a campaign without assets and an
 * offline device are reported as failures. The listener records views and errors in one list in
 * call order, so the test checks the order of its entries.
 */
package io.voodoo.ads.sdk.service.cache

import android.content.Context
import android.net.ConnectivityManager
import io.voodoo.ads.sdk.campaign
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetType
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.domain.exception.NoInternetException
import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.service.listener.AdListener
import io.voodoo.ads.sdk.ui.views.adview.BaseAdView
import io.voodoo.ads.sdk.ui.views.adview.ImageAdView
import io.voodoo.ads.sdk.ui.views.adview.VideoAdView
import io.voodoo.ads.sdk.ui.views.adview.idleUntil
import io.voodoo.ads.sdk.ui.views.adview.pngBytes
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val got = mutableListOf<Any>()
    private val listener = object : AdListener {
        override val zoneId: String? = null
        override fun onAdLoaded(view: BaseAdView) { got += view }
        override fun onAdFailed(error: Exception) { got += error }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Replaces the shared campaign's assets with the given standard assets and an empty combined
     * group, then loads it as an impression for ad-1.
     */
    private fun load(vararg assets: AdAsset) = AdService.getInstance(app).loadAd(app, Campaign.AdFormat.IMPRESSION,
        campaign().copy(assets = Campaign.Assets(Group(assets.toList()), Group(emptyList()))), listener, "ad-1")

    @Test
    fun loadAdHandsTheViewOnceItsCreativeIsServedAndFailsWithoutOneOrOffline() {
        initSdk()
        // One PNG for the image and a short text body for the video, answered in this order.
        server.enqueue(MockResponse().setBody(Buffer().write(pngBytes())))
        server.enqueue(MockResponse().setBody("video"))
        load(AdAsset(AssetType.IMAGE, server.url("/ad.png").toString()))
        // Waiting for each callback before the next load keeps the entries in load order.
        idleUntil { got.size == 1 }
        load(AdAsset(AssetType.VIDEO, server.url("/ad.mp4").toString()))
        idleUntil { got.size == 2 }
        // No assets: the IllegalStateException is recorded before loadAd returns, since no wait
        // follows and the assertion finds it at index 2.
        load()
        // Clearing the active network makes the next load fail with NoInternetException before any
        // request, so the server sees only two requests.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        load(AdAsset(AssetType.IMAGE, server.url("/other.png").toString()))
        assertTrue(got[0] is ImageAdView && got[1] is VideoAdView && got[2] is IllegalStateException && got[3] is NoInternetException)
        assertTrue(server.requestCount == 2)
    }
}
