package io.voodoo.ads.sdk

import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetType
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.provider.DefaultHttpClientProvider
import io.voodoo.ads.sdk.service.cache.SdkConfig
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/** Points the SDK's two server settings at the local server. */
fun useServer(server: MockWebServer) {
    // These are JVM-wide, so every later request goes to whichever server was set last.
    System.setProperty("voodoo.api_url", server.url("/v1").toString())
    System.setProperty("voodoo.collector_url", server.url("/sendData").toString())
}

/** The SDK's API client as ModuleContainer builds it. */
fun sdkClient(): OkHttpClient = DefaultHttpClientProvider(RuntimeEnvironment.getApplication()).apiHttpClient

/**
 * SdkConfig.init once per JVM; its background sync is answered by a server of its own, so that
 * no failed sync reports to a later test's collector.
 */
fun initSdk() {
    // SdkConfig is static, so later calls return at once and only the first one's server answers
    // the sync.
    if (SdkConfig.isInitialized()) return
    val server = MockWebServer().apply { enqueue(MockResponse().setBody("{\"data\":{}}")) }
    useServer(server)
    SdkConfig.init(RuntimeEnvironment.getApplication())
    // The server is shut down only after configuration, so the sync has been answered by then.
    waitUntil { SdkConfig.isConfigured() }
    server.shutdown()
}

fun waitUntil(condition: () -> Boolean) {
    // A 5 s deadline polled every 10 ms. The final check fails the test if the condition still
    // does not hold.
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    assertTrue("timed out", condition())
}

/**
 * Tests compare against these values, such as "ad-1", "zone" and the one video asset.
 */
fun campaign(): Campaign = Campaign(
    Campaign.AdIdentifier("ad-1"), "placement-1", PlacementFormat.INTERSTITIAL, "code-5", "Spring", "tx-8",
    "2", "offer-7", "source-3", "FR", "pub-1", "Publisher", "adv-1",
    Campaign.Assets(
        Campaign.Assets.Group(listOf(AdAsset(AssetType.VIDEO, "https://cdn.example/v.mp4", name = "clip", duration = 15))),
        Campaign.Assets.Group(emptyList())
    )
)
