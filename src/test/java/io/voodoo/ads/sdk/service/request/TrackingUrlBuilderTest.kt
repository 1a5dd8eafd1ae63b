/*
 * Checks that the tracking URL builder fills every bracketed macro in a template. Values come from
 * the campaign() fixture, the ad session set here and the app's package name, and the URL is then
 * signed. Each query parameter is compared with its expected value, and the signature is
 * recomputed to match.
 */
package io.voodoo.ads.sdk.service.request

import io.voodoo.ads.sdk.campaign
import io.voodoo.ads.sdk.domain.model.AdSession
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.service.cache.SdkConfig
import io.voodoo.ads.sdk.service.network.JwtSigner
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackingUrlBuilderTest {

    @Test
    fun fillsEveryMacroAndSignsTheUrl() {
        initSdk()
        val app = RuntimeEnvironment.getApplication()
        // These session fields end up in the URL: "gaid" as u, "print" as f and false as l.
        SdkConfig.appSettings.adSession = AdSession("gaid", "print", "uuid", false)
        val template = "https://track.example/e?n=[NAME]&o=[OFFERID]&s=[SOURCEID]&k=[PLACEMENTCODE]&u=[UUID]" +
            "&l=[LIMIT_AD_TRACKING]&f=[DEVICEFINGERP]&an=[ASSETNAME]&at=[ASSETTYPE]&g=[GAMECODE]&sig=[SIGNATURE]"

        // single() fails unless exactly one URL comes back for the one template.
        val built = TrackingUrlBuilder.buildTrackingUrls(app, arrayOf(template), campaign(), Campaign.AdFormat.IMPRESSION, null)!!.single()

        val url = HttpUrl.get(built)
        assertEquals("track.example", url.host())
        val expected = mapOf("n" to "impression", "o" to "offer-7", "s" to "source-3", "u" to "gaid", "l" to "false",
            "k" to "placement-1|android|pub-1|2|adv-1", "f" to "print", "an" to "clip", "at" to "video", "g" to app.packageName)
        expected.forEach { (key, value) -> assertEquals(key, value, url.queryParameter(key)) }
        // No "[" left means no macro stayed unfilled.
        assertFalse(built.contains("["))
        val signature = url.queryParameter("sig")!!
        // The signature is recomputed over the URL with [SIGNATURE] put back in its place. The
        // value therefore signs the template-shaped URL, not itself.
        assertEquals(JwtSigner.jwtForUrl(HttpUrl.get(built.replace(signature, "[SIGNATURE]")), app.packageName), signature)
    }
}
