/*
 * Store-page controller that shows its asset in a StoreAdView and stores the downloaded file under
 * a name ending in .html. The view is told whether the asset came from the combined group.
 */
package io.voodoo.ads.sdk.service.creative

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetVariant
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.service.cache.CreativeCacheManager
import io.voodoo.ads.sdk.service.interfaces.AdEventListener
import io.voodoo.ads.sdk.ui.views.adview.BaseAdView
import io.voodoo.ads.sdk.ui.views.adview.StoreAdView

class StoreAdController(
    context: Context,
    asset: AdAsset,
    campaign: Campaign,
    assetsCacheManager: CreativeCacheManager = CreativeCacheManager.obtain()
) : CreativeController(context, asset, campaign, assetsCacheManager) {

    override fun getView(context: Context, creativeEventsListener: AdEventListener, isTestPlacement: Boolean): BaseAdView {
        // The flag is true only for assets that RequestAdMapper took from the combined list;
        // standard assets get false.
        return StoreAdView(context, this, asset.variant == AssetVariant.COMBINED).apply {
            eventListener = creativeEventsListener
        }
    }

    /**
     * Adds the .html extension to the hashed name, as for the playable.
     */
    override fun getFileName(downloadUrl: String): String {
        // Example: if the base name is "x", the file is "x.html".
        return super.getFileName(downloadUrl) + ".html"
    }
}
