package io.voodoo.ads.sdk.service.cache

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.domain.exception.NoInternetException
import io.voodoo.ads.sdk.domain.model.DownloadStatus
import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.logging.AdsLogger
import io.voodoo.ads.sdk.service.creative.CreativeController
import io.voodoo.ads.sdk.service.interfaces.AdEventListener
import io.voodoo.ads.sdk.service.listener.AdListener
import io.voodoo.ads.sdk.ui.views.adview.BaseAdView
import io.voodoo.ads.sdk.ui.views.adview.VideoAdView

/**
 * Loads a campaign's creative: picks its asset, downloads it through the asset's controller and
 * hands the view to the caller's AdListener once the view has its content.
 */
internal class AdServiceImpl(
    private val context: Context,
    private val adRepository: AdRepository
) : AdService {

    /**
     * Drops the cached creatives older than the cache TTL.
     */
    override fun start() {
        CreativeCacheManager.obtain(context).evictExpired()
    }

    override fun loadAd(context: Context, format: Campaign.AdFormat, campaign: Campaign, listener: AdListener, adId: String) {
        // The first asset of the standard group is the ad's main creative
        val asset = campaign.assets.standard.items.firstOrNull()
        // A missing asset and an asset with no controller both end in onAdFailed before anything
        // starts.
        val controller = asset?.let { CreativeController.create(context, it, campaign) }
        if (controller == null) {
            listener.onAdFailed(IllegalStateException("No creative to show for ad $adId (${asset?.type})"))
            return
        }
        AdsLogger.debug(TAG, "[VoodooAds] loadAd : $format ad $adId with a ${asset.type} creative")
        // The view is built with result as its event listener, and result needs the view for
        // onAdLoaded.
        val result = LoadResult(listener, adId)
        val view = controller.getView(context, result)
        // Set before start() so ready() finds the view however soon the download ends.
        result.view = view
        if (view !is CreativeController.Listener) {
            // The video and end-card views do not follow the download themselves: they bind once it
            // ends, the video streaming its remote URL when no file was saved.
            controller.listener = object : CreativeController.Listener {
                override fun onDownloaded() = bind()
                override fun onDownloadFailed() = bind()
                private fun bind() {
                    view.bindContent()
                    // The video view reports no load of its own
                    if (view is VideoAdView) result.ready()
                }
            }
        }
        // The listener and view are wired before start() so no download event is missed.
        controller.start()
        // Offline with no cached file nothing was started
        if (controller.status == DownloadStatus.PENDING) {
            listener.onAdFailed(NoInternetException())
            return
        }
        // Shows the view's loader while the file downloads
        if (controller.status == DownloadStatus.DOWNLOADING && view is CreativeController.Listener) {
            view.bindContent()
        }
    }

    /**
     * Turns the first outcome of the view's load into the caller's onAdLoaded or onAdFailed.
     */
    private class LoadResult(private val listener: AdListener, private val adId: String) : AdEventListener {
        var view: BaseAdView? = null
        /**
         * Only the first load or failure reaches the caller's listener; later events are dropped.
         */
        private var done = false

        fun ready() {
            if (!done) {
                done = true
                listener.onAdLoaded(view!!)
            }
        }

        private fun failed(asset: AdAsset) {
            if (!done) {
                done = true
                listener.onAdFailed(IllegalStateException("The ${asset.type} creative of ad $adId failed to load"))
            }
        }

        override fun onAdLoaded(asset: AdAsset) = ready()
        override fun onAdReady(asset: AdAsset) = ready()
        override fun onAdFailed(asset: AdAsset) = failed(asset)
        /**
         * Close, click, progress and completion are not load outcomes and are ignored.
         */
        override fun onAdClosed(asset: AdAsset) {}
        override fun onAdError(asset: AdAsset) = failed(asset)
        override fun onAdClicked(asset: AdAsset) {}
        override fun onAdProgress(asset: AdAsset) {}
        override fun onAdCompleted(asset: AdAsset) {}
    }

    companion object {
        private const val TAG = "AdService"
    }
}
