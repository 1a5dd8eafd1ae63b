/*
 * Runs the session start-up once against a MockWebServer that answers a single sync response. It
 * then checks the sync request and where each setting landed. Recall time and tracker TTL go to
 * SettingsStore. Log level, timeout and cache TTL go to the AppSettings object, along with an ad
 * session that has an advertising id. The manager delegates to SdkConfig except for
 * getAppSettings, so the results land in a fresh AppSettings the test can read.
 */
package io.voodoo.ads.sdk.service.session.startup

import io.voodoo.ads.sdk.cache.request.LogLevel
import io.voodoo.ads.sdk.data.api.HttpRemoteApiService
import io.voodoo.ads.sdk.data.repository.AdRepositoryImpl
import io.voodoo.ads.sdk.domain.model.AppSettings
import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.sdkClient
import io.voodoo.ads.sdk.service.cache.SdkConfig
import io.voodoo.ads.sdk.service.cache.SettingsStore
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.useServer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionInitializerTest {

    @Test
    fun syncsAndSavesTheSettingsThenBuildsTheAdSession() {
        initSdk()
        val app = RuntimeEnvironment.getApplication()
        val server = MockWebServer()
        useServer(server)
        server.enqueue(MockResponse().setBody(
            """{"data":{"recall_time":1000,"asset_ttl":2000,"engine_timeout":500,"tracker_ttl":3000,"log_level":"warn"}}"""))
        val client = sdkClient()
        val settings = AppSettings()
        val store = SettingsStore(app)
        val manager = object : SdkManager by SdkConfig {
            override fun getAppSettings() = settings
        }

        runBlocking {
            // join() waits for the job that initialize returns, so every assert below sees the
            // finished sync.
            SessionInitializer(manager, AdRepositoryImpl(HttpRemoteApiService(client, client)), store).initialize(app).join()
        }

        // takeRequest() gives the first recorded request, which here is the only one.
        val url = server.takeRequest().requestUrl
        assertEquals("/v1/sync", url.encodedPath())
        assertEquals("YOUR_PUBLISHER_ID", url.queryParameter("user_id"))
        assertEquals(app.packageName, url.queryParameter("app_id"))
        assertEquals(1000L, store.getRecallTime())
        assertEquals(3000L, store.getTrackerTtlMillis())
        assertEquals(LogLevel.WARN, settings.logLevel)
        assertEquals(500L, settings.callTimeout)
        assertEquals(2000L, settings.cacheTtl)
        // Only the advertising id's presence is checked, not its value.
        assertNotNull(settings.adSession?.advertisingId)
        server.shutdown()
    }
}
