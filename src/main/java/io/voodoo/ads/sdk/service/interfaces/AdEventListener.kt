package io.voodoo.ads.sdk.service.interfaces

import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset

/**
 * Receives the events an ad view reports for the asset it shows.
 */
interface AdEventListener {
    /**
     * LoadResult treats loaded and ready alike, and failed and error alike, keeping only the
     * first.
     */
    fun onAdLoaded(asset: AdAsset)
    fun onAdReady(asset: AdAsset)
    fun onAdFailed(asset: AdAsset)
    fun onAdClosed(asset: AdAsset)
    fun onAdClicked(asset: AdAsset)
    fun onAdProgress(asset: AdAsset)
    fun onAdCompleted(asset: AdAsset)
    fun onAdError(asset: AdAsset)
}
