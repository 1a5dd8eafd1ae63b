package io.voodoo.ads.sdk

import android.os.Bundle
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetType
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.network.okhttp.HttpErrorInterceptor
import io.voodoo.ads.sdk.network.okhttp.OkHttpClientFactory
import io.voodoo.ads.sdk.service.cache.SdkConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's client (HttpErrorInterceptor included) with every call sent to the local server. */
fun localClient(server: MockWebServer, readTimeoutMs: Long = 5000): OkHttpClient =
    OkHttpClientFactory().createClient()
        .addInterceptor { chain ->
            val request = chain.request()
            val url = request.url().newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
        .addInterceptor(HttpErrorInterceptor())
        .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
        .build()

/** SdkConfig.init with the publisher id in the manifest meta-data (init runs once per JVM). */
fun initSdk() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
        Bundle().apply { putString("VoodooAdsPublisherId", "pub-42") }
    SdkConfig.init(app)
}

fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
    assertTrue("timed out", condition())
}

fun campaign(): Campaign = Campaign(
    Campaign.AdIdentifier("ad-1"), "placement-1", PlacementFormat.INTERSTITIAL, "code-5", "Spring", "tx-8",
    "2", "offer-7", "source-3", "FR", "pub-1", "Publisher", "adv-1",
    Campaign.Assets(
        Campaign.Assets.Group(listOf(AdAsset(AssetType.VIDEO, "https://cdn.example/v.mp4", name = "clip", duration = 15))),
        Campaign.Assets.Group(emptyList())
    )
)
