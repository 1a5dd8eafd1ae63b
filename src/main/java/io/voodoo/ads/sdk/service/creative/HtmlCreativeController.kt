/*
 * Handles an HTML playable creative, which is cached under a name ending in .html and shown in a
 * PlayableAdView. buildPlayableAdsScript returns a javascript: URL. When run in the page, it
 * appends a script that defines VAPlayableAds. The values come from the SDK settings and the
 * campaign: the advertising id, placement format and publisher name, plus a store-combined flag.
 */
package io.voodoo.ads.sdk.service.creative

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetType
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetVariant
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.service.cache.CreativeCacheManager
import io.voodoo.ads.sdk.service.cache.SdkConfig
import io.voodoo.ads.sdk.service.interfaces.AdEventListener
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.ui.views.adview.BaseAdView
import io.voodoo.ads.sdk.ui.views.adview.PlayableAdView

class HtmlCreativeController(
    context: Context,
    asset: AdAsset,
    campaign: Campaign,
    assetsCacheManager: CreativeCacheManager = CreativeCacheManager.obtain(),
    private val sdkManager: SdkManager = SdkConfig
) : CreativeController(context, asset, campaign, assetsCacheManager) {

    override fun getView(context: Context, creativeEventsListener: AdEventListener, isTestPlacement: Boolean): BaseAdView {
        // Passes this controller to the view and attaches the caller's event listener to it.
        return PlayableAdView(context, this).apply {
            eventListener = creativeEventsListener
        }
    }

    companion object {
    }

    /**
     * Called from the base constructor to name the cache file. The result is the url's md5 name
     * with .html appended, so a given url always maps to the same file.
     */
    override fun getFileName(downloadUrl: String): String {
        return super.getFileName(downloadUrl) + ".html"
    }

    // Script that exposes the ad parameters to the playable as VAPlayableAds
    fun buildPlayableAdsScript(): String {
        // Falls back to an empty id when there is no ad session or no advertising id.
        val idfa = sdkManager.appSettings.adSession?.advertisingId ?: ""
        val placementFormat = campaign.placementFormat
        val publisherName = campaign.publisherName ?: ""
        // Only the item group matching this asset's variant decides the store flag.
        val variantItems = if (asset.variant == AssetVariant.COMBINED)
            campaign.assets.combined.items
        else
            campaign.assets.standard.items
        // For example, items [VIDEO, STORE] give 1, while a lone STORE item or [VIDEO, HTML] give
        // 0.
        val isStoreCombinedEnabled =
            variantItems.size > 1 && variantItems.any { it.type == AssetType.STORE }
        // The values go into single-quoted JavaScript strings inside the double-quoted script
        // text, so each is escaped for both (see toScriptString).
        return String.format(
            """javascript:(function(){
                    var parent = document.getElementsByTagName('html').item(0);
                    var script = document.createElement('script');
                    script.type = 'text/javascript';
                    script.innerHTML ="
                        var VAPlayableAds = {
                            voodooAdsExit : function() { VoodooAds.trackClick(); },
                            idfa: '%s',
                            placementFormat: '%s',
                            publisherName: '%s',
                            isStoreCombined: '%d',
                        };
                        ";
                    parent.appendChild(script);
                    })()
                """,
            idfa.toScriptString(),
            placementFormat,
            publisherName.toScriptString(),
            if (isStoreCombinedEnabled) 1 else 0
        )
    }

    // Every character but a letter, digit or space becomes \\uXXXX: the script text's string
    // turns it into \uXXXX, which the inner string then reads as the character itself.
    private fun String.toScriptString() = fold(StringBuilder()) { out, c ->
        if (c.isLetterOrDigit() || c == ' ') out.append(c) else out.append("\\\\u%04x".format(c.code))
    }.toString()

}
