/*
 * Shows a web creative in a full-size web view with a progress indicator, and reports load,
 * failure and clicks to the base view's event listener. Construction inflates the layout and wires
 * the web view's client listener, then bindContent starts the URL load, and whichever of
 * finishLoad or failLoad runs first settles the outcome through the shared finished flag. show,
 * hide and reset pass resume, pause and destroy on to the web view. Every method is gated by
 * DexBridge.isSDKEnabled: when it returns false, the views are never inflated, the control methods
 * only call the base class, and onMeasure shrinks the view to zero size.
 */
package io.voodoo.ads.sdk.ui.views.adview

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.internal.partials.VoodooAdsNetworkBridge
import com.safedk.android.utils.Logger

import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.cache.request.ErrorCode
import io.voodoo.ads.sdk.service.cache.LogEventReporter
import io.voodoo.ads.sdk.service.creative.EndCardCreativeController
import io.voodoo.ads.sdk.ui.views.commun.BaseWebView

class WebAdView(
    context: Context,
    controller: EndCardCreativeController
) : BaseAdView(context, controller) {

    /**
     * Set to true by whichever of finishLoad or failLoad runs first and never cleared in this
     * class, so the listener gets at most one loaded-or-failed outcome, and bindContent stops
     * loading once it is set.
     */
    private var finished = false

    // Only set when the SDK is enabled at construction time
    private lateinit var webView: BaseWebView
    private lateinit var loader: ProgressBar

    init {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;-><init>(Landroid/content/Context;Lio/voodoo/ads/sdk/service/b/a/g;)V")
        val stats = StartTimeStats.getInstance()
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;-><init>(Landroid/content/Context;Lio/voodoo/ads/sdk/service/b/a/g;)V")
        // The layout is inflated only when this check passes. Otherwise webView and loader stay
        // unassigned, and reading a lateinit property before assignment throws, which is why later
        // methods repeat an enabled check before touching them.
        if (DexBridge.startMeasureIfSDKEnabled("com.vidcoin|Lio/voodoo/ads/sdk/ui/views/a/i;-><init>(Landroid/content/Context;Lio/voodoo/ads/sdk/service/b/a/g;)V")) {
            LayoutInflater.from(context).inflate(R.layout.va_view_web_ad, this, true)
            webView = findViewById(R.id.va__webView)
            loader = findViewById(R.id.va__loader)

            // Fills the parent in both dimensions, so the creative covers whatever container it is
            // added to.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Must come after the findViewById calls, since setupWebView reads webView.
            setupWebView()
        }
        stats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/i;-><init>(Landroid/content/Context;Lio/voodoo/ads/sdk/service/b/a/g;)V")
    }

    private fun setupWebView() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;->a()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            return
        }
        val stats = StartTimeStats.getInstance()
        stats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/i;->a()V")
        with(webView) {
            setUpSettings()
            setUpClient()
            setUpLayout()
            // Routes the web view's load results into finishLoad and failLoad, so both success and
            // error pass through the same finished guard.
            setWebClientListener(object : BaseWebView.WebClientListener() {
                override fun onLoadFinished() {
                    finishLoad()
                }

                override fun onLoadError(error: BaseWebView.WebViewError) {
                    // failLoad runs before the error report, so the view is already hidden and
                    // onAdFailed already sent when the report goes out.
                    failLoad()
                    LogEventReporter.getInstance().reportError(
                        error,
                        ErrorCode.WEB_VIEW_LOAD_FAILED, controller.campaign
                    )
                }
            })
            // Returning true consumes every touch, so the web view's own touch handling is
            // skipped. Only ACTION_DOWN reports a click, so one tap gives one onAdClicked call
            // rather than one per move or up event.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    eventListener?.onAdClicked(asset)
                }
                true
            }
        }
        stats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/i;->a()V")
    }

    private fun setLoaderVisible(visible: Boolean) {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;->a(Z)V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            return
        }
        val stats = StartTimeStats.getInstance()
        stats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/i;->a(Z)V")
        // Uses GONE rather than INVISIBLE, so a hidden loader takes no layout space.
        loader.visibility = if (visible) View.VISIBLE else View.GONE
        stats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/i;->a(Z)V")
    }

    //-- Load

    private fun finishLoad() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;->b()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            return
        }
        val stats = StartTimeStats.getInstance()
        stats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/i;->b()V")
        // A second success callback, or a success after a failure, is ignored here.
        if (finished.not()) {
            finished = true
            setLoaderVisible(false)
            eventListener?.onAdLoaded(asset)
        }
        stats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/i;->b()V")
    }

    private fun failLoad() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;->g()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            return
        }
        val stats = StartTimeStats.getInstance()
        stats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/i;->g()V")
        if (finished.not()) {
            finished = true
            setLoaderVisible(false)
            // Hides this whole ad view, not just the loader, when the page fails.
            visibility = View.GONE
            eventListener?.onAdFailed(asset)
        }
        stats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/i;->g()V")
    }

    override fun bindContent() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;->c()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            return
        }
        val stats = StartTimeStats.getInstance()
        stats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/i;->c()V")
        // Once an outcome is settled, calling bindContent again does not reload the URL or show
        // the loader.
        if (finished.not()) {
            setLoaderVisible(true)
            VoodooAdsNetworkBridge.webviewLoadUrl(webView, controller.asset.url)
        }
        stats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/i;->c()V")
    }

    // Controls

    override fun show() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;->d()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            super.show()
            return
        }
        val stats = StartTimeStats.getInstance()
        stats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/i;->d()V")
        // The base show runs before the web view resumes, and in hide the base hide runs before
        // the web view pauses.
        super.show()
        webView.onResume()
        stats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/i;->d()V")
    }

    override fun hide() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;->e()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            super.hide()
            return
        }
        val stats = StartTimeStats.getInstance()
        stats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/i;->e()V")
        super.hide()
        webView.onPause()
        stats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/i;->e()V")
    }

    override fun reset() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/i;->f()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            super.reset()
            return
        }
        val stats = StartTimeStats.getInstance()
        stats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/i;->f()V")
        // The web view is destroyed before the base reset runs.
        webView.destroy()
        super.reset()
        stats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/i;->f()V")
    }

    // Collapses the view when the SDK is disabled
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            // A zero-by-zero size keeps the view from taking any layout space when nothing was
            // inflated.
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
