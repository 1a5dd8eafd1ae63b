package io.voodoo.ads.sdk.service.cache

import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.service.network.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkConfigTest {

    @Test
    fun initReadsTheAppOnlyOnce() {
        initSdk()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.packageName, SdkConfig.appBundleId)
        assertEquals("pub-42", SdkConfig.publisherId)
        assertEquals(DeviceInfo.getAppName(app), SdkConfig.appName)
        val settings = SdkConfig.appSettings
        SdkConfig.init(app)
        assertSame(settings, SdkConfig.appSettings)
    }
}
