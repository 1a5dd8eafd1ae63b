/*
 * Image controller: it keeps CreativeController's download and cache handling and shows the asset
 * in an ImageAdView. The view receives this controller and the caller's event listener.
 */
package io.voodoo.ads.sdk.service.creative

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.service.cache.CreativeCacheManager
import io.voodoo.ads.sdk.service.interfaces.AdEventListener
import io.voodoo.ads.sdk.ui.views.adview.BaseAdView
import io.voodoo.ads.sdk.ui.views.adview.ImageAdView

class ImageAdController(
    context: Context,
    asset: AdAsset,
    campaign: Campaign,
    assetsCacheManager: CreativeCacheManager = CreativeCacheManager.obtain()
) : CreativeController(context, asset, campaign, assetsCacheManager) {

    /**
     * isTestPlacement is not used here. The listener is attached inside apply, before the view is
     * returned.
     */
    override fun getView(context: Context, creativeEventsListener: AdEventListener, isTestPlacement: Boolean): BaseAdView {
        return ImageAdView(context, this).apply {
            eventListener = creativeEventsListener
        }
    }
}
