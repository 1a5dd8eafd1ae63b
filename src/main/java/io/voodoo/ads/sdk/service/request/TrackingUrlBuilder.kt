/*
 * Turns tracking URL templates into concrete URLs by replacing bracketed macros with campaign,
 * session, device and app values. The session comes from SdkConfig's shared settings, and the
 * placement code macro uses buildCampaignKey. Replacement runs step by step for each URL and ends
 * with a JWT signature over the filled URL, so every other macro must be resolved first.
 */
package io.voodoo.ads.sdk.service.request

import android.content.Context
import android.os.Build
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.service.cache.SdkConfig
import io.voodoo.ads.sdk.service.network.JwtSigner
import io.voodoo.ads.sdk.service.network.appName
import io.voodoo.ads.sdk.service.network.connectivity
import io.voodoo.ads.sdk.service.network.userLocale
import okhttp3.HttpUrl
import java.util.Date
import java.util.LinkedList

/**
 * Builds tracking URLs by filling in their macros.
 *
 */
object TrackingUrlBuilder {

    /**
     * Joins the placement name, the platform, the publisher id, the campaign version
     * and the advertiser id with '|' to generate the placement code
     */
    fun buildCampaignKey(campaign: Campaign): String {
        // Example: placement banner, publisherId null, version 3 and advertiserId a1 give
        // banner|android|unknown|3|a1. A null placement would appear as the text null, since only
        // the two ids have a fallback.
        return ("" + campaign.adPlacement + "|android|"
                + (campaign.publisherId ?: "unknown")
                + '|' + campaign.version + '|'
                + (campaign.advertiserId ?: "unknown"))
    }

    /**
     * Replaces the macros of each URL with campaign, device and session values;
     * returns null if any URL fails
     *
     */
    fun buildTrackingUrls(
        context: Context,
        urls: Array<String>,
        campaign: Campaign,
        trackingType: Campaign.AdFormat,
        zoneId: String?
    ): Array<String>? {
        // All or nothing: an exception on any URL discards the URLs already built, and the method
        // returns null.
        try {
            val baseUrls = LinkedList<String>()
            // Read once for the whole batch. When it is null, the session macros stay unreplaced
            // and limit tracking becomes unknown.
            val adSession = SdkConfig.appSettings.adSession
            for (url in urls) {
                val bundleId = SdkConfig.appBundleId
                var limitTracking: String? = null
                if (adSession != null) {
                    limitTracking = adSession.limitAdTracking.toString()
                }
                val vastData = campaign.assets.standard
                var modified = url
                // Each step works on the previous result, so inserted text that looks like a later
                // macro gets replaced too. A null or empty value leaves its macro in the URL.
                modified = replaceToken(modified, "[NAME]", trackingType.label)
                modified = replaceToken(modified, "[OFFERID]", campaign.offerId)
                modified = replaceToken(modified, "[PLACEMENTNAME]", campaign.adPlacement)
                modified = replaceToken(modified, "[PLACEMENTCODE]", buildCampaignKey(campaign))
                modified = replaceToken(modified, "[UUID]", adSession?.advertisingId)
                modified = replaceToken(modified, "[CAMPAIGNCODE]", campaign.campaignCode)
                modified = replaceToken(modified, "[CONNECTIVITY]", context.connectivity())
                modified = replaceToken(modified, "[DATA_SOURCE]", "")
                // Milliseconds since the epoch, as decimal text.
                modified = replaceToken(modified, "[TIMESTAMP]", Date().time.toString() + "")
                modified = replaceToken(modified, "[DEVICEMODEL]", Build.MODEL)
                modified = replaceToken(modified, "[DEVICEUUID]", adSession?.deviceUuid)
                modified = replaceToken(
                        modified,
                        "[LIMIT_AD_TRACKING]",
                        if (limitTracking != null) limitTracking else "unknown"
                )
                modified = replaceToken(
                        modified,
                        "[USERLOCALE]",
                        context.userLocale()?.toString() ?: "unknown"
                )
                modified = replaceToken(modified, "[DEVICEFINGERP]", adSession?.deviceFingerprint)
                modified = replaceToken(modified, "[DEVICEVERSION]", Build.VERSION.SDK_INT.toString() + "")
                modified = replaceToken(modified, "[PLATFORM]", "android")
                modified = replaceToken(modified, "[GAMECODE]", bundleId)
                modified = replaceToken(modified, "[TRANSACTIONID]", campaign.transactionId)
                modified = replaceToken(modified, "[ADVERTISER_ID]", campaign.advertiserId)
                modified = replaceToken(modified, "[PUBLISHER_ID]", campaign.publisherId)
                modified = replaceToken(modified, "[ZONEID]", zoneId)
                modified = replaceToken(modified, "[SOURCEID]", campaign.sourceId)
                modified = replaceToken(modified, "[COUNTRY]", campaign.country)
                modified = replaceToken(modified, "[CAMPAIGNNAME]", campaign.campaignName)
                // Uses the first standard asset's name; a null or empty item list leaves the macro
                // as it is.
                modified = replaceToken(
                        modified,
                        "[ASSETNAME]",
                        if (vastData
                                    .items != null && !vastData.items.isEmpty()
                        ) vastData
                                .items[0].name else null
                )
                modified = replaceToken(modified, "[ASSETTYPE]", vastData.items[0].type.typeName)
                modified = replaceToken(modified, "[APPNAME]", context.appName())
                // HttpUrl.get throws on a URL it cannot parse, which sends the batch to the null
                // return. The signature covers the URL with every other macro filled, so a
                // substitution placed after this one would fall outside it.
                modified = replaceToken(
                        modified,
                        "[SIGNATURE]",
                        JwtSigner.jwtForUrl(HttpUrl.get(modified), bundleId)
                )
                baseUrls.add(modified)
            }
            return baseUrls.toTypedArray()
        } catch (ignored: Exception) {
        }
        return null
    }

    // Replaces the keyword literally; an empty value leaves the source unchanged
    private fun replaceToken(source: String, keyword: String, value: String?): String {
        // LITERAL makes the brackets match as plain characters rather than a character class, and
        // replace substitutes every occurrence.
        return if (null != value && value.isNotEmpty()) Regex(
                keyword,
                RegexOption.LITERAL
        ).replace(source, value) else source
    }
}
