package io.voodoo.ads.sdk.ui.views.adview

import android.content.Context
import android.widget.FrameLayout
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.service.creative.CreativeController
import io.voodoo.ads.sdk.service.interfaces.AdEventListener

/**
 * Base class for ad views
 */
abstract class BaseAdView(
    context: Context,
    val controller: CreativeController
) : FrameLayout(context) {


    /**
     * Receives the events of this ad view
     */
    var eventListener: AdEventListener? = null

    /**
     * Read once at construction, so this keeps whatever asset the controller held when the view
     * was built.
     */
    val asset: AdAsset = controller.asset

    abstract fun bindContent()

    /**
     * Does nothing by default; subclasses may override it
     */
    open fun show() {}

    /**
     * Does nothing by default; subclasses may override it
     */
    open fun hide() {}

    /**
     * Reset view state and content
     */
    open fun reset() {
        // Clearing the listener after removing children stops a reset view from reporting further
        // events to its old owner.
        removeAllViews()
        eventListener = null
    }
}
