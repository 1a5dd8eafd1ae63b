package io.voodoo.ads.sdk.service.listener

import io.voodoo.ads.sdk.ui.views.adview.BaseAdView

/** What the game hands to an ad load; zoneId is its zone, sent with the trackers. */
interface AdListener {
    /**
     * Nullable, so a listener may belong to no zone.
     */
    val zoneId: String?

    fun onAdLoaded(view: BaseAdView)

    /**
     * Failure gets the cause only; no view is passed.
     */
    fun onAdFailed(error: Exception)
}
