/*
 * Shows a downloaded HTML playable ad in a full-size web view, with a loader while the file
 * downloads. The controller reports download progress through the Listener callbacks, and
 * bindContent uses its status to choose between loading, showing or failing. When the page
 * finishes loading, the inner listener injects the controller's script and marks the ad ready,
 * while a load error takes the failure path. The finished flag makes ready and failed one-shot and
 * mutually exclusive.
 */
package io.voodoo.ads.sdk.ui.views.adview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.safedk.android.internal.partials.VoodooAdsNetworkBridge
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.domain.model.DownloadStatus
import io.voodoo.ads.sdk.service.creative.CreativeController
import io.voodoo.ads.sdk.service.creative.HtmlCreativeController
import io.voodoo.ads.sdk.service.cache.LogEventReporter
import io.voodoo.ads.sdk.cache.request.ErrorCode
import io.voodoo.ads.sdk.ui.views.commun.BaseWebView

internal class PlayableAdView(
    context: Context,
    controller: HtmlCreativeController
) : BaseAdView(context, controller), CreativeController.Listener {

    private val webView: BaseWebView
    private val progressBar: ProgressBar
    /**
     * Set by whichever of markReady or onDownloadFailed runs first; after that, bindContent and
     * both outcomes do nothing.
     */
    private var finished: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.va_view_playable_ad, this, true)
        webView = findViewById(R.id.va__playableView)
        progressBar = findViewById(R.id.va__loader)

        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        setupWebView()
        // Registering after setupWebView means download callbacks find the web view already
        // configured.
        controller.listener = this
    }

    private fun setLoaderVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupWebView() {
        webView.setUpSettings(); webView.setUpClient(); webView.setUpLayout()
        // Page scripts see this view as VoodooAds; only methods annotated JavascriptInterface,
        // here trackClick, are callable.
        webView.addJavascriptInterface(this, "VoodooAds")
        webView.setWebClientListener(PlayableWebListener(webView, this))
    }

    private fun markReady() {
        if (!finished) {
            finished = true
            setLoaderVisible(false)
            eventListener?.onAdReady(asset)
        }
    }

    override fun onDownloaded() {
        bindContent()
    }

    /**
     * Hides the view and deletes the controller's content before notifying.
     */
    override fun onDownloadFailed() {
        if (!finished) {
            finished = true
            setLoaderVisible(false)
            visibility = View.GONE
            controller.delete()
            eventListener?.onAdFailed(asset)
        }
    }

    override fun bindContent() {
        if (!finished) {
            // DOWNLOADING shows the loader and waits for onDownloaded to call back here; unlisted
            // statuses do nothing.
            when (controller.status) {
                DownloadStatus.DOWNLOADING -> setLoaderVisible(true)
                DownloadStatus.DOWNLOADED -> webView.loadUrl("file://" + controller.downloadFile.absolutePath)
                DownloadStatus.FAILED -> onDownloadFailed()
                else -> {
                }
            }
        }
    }

    override fun reset() {
        webView.destroy()
        super.reset()
    }

    @JavascriptInterface
    fun trackClick() {
        // JavaScript interface calls arrive off the UI thread, so post moves the callback onto it.
        post { eventListener?.onAdClicked(asset) }
    }

    private class PlayableWebListener(
        private val view: BaseWebView,
        private val adView: PlayableAdView
    ) : BaseWebView.WebClientListener() {

        override fun onLoadFinished() {
            // Holds because the constructor only accepts an HtmlCreativeController.
            val controller = adView.controller as HtmlCreativeController
            VoodooAdsNetworkBridge.webviewLoadUrl(view, controller.buildPlayableAdsScript())
            adView.markReady()
        }

        override fun onLoadError(error: BaseWebView.WebViewError) {
            // Load errors reuse the download-failure path, so a later ready is blocked too.
            adView.onDownloadFailed()
            LogEventReporter.getInstance().reportError(error, ErrorCode.WEBVIEW_ERROR, adView.controller.campaign)
        }
    }
}
