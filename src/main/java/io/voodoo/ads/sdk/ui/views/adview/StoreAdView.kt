/*
 * Shows a store ad page in a web view, choosing a modal or inline web view when constructed. The
 * controller reports download results through the Listener callbacks; once the file is downloaded,
 * bindContent loads it from local storage, and the web client's finish or error callback decides
 * the outcome. One finished flag makes the loaded and failed outcomes exclusive and reports at
 * most one of them. A click reported by the page's JavaScript is forwarded to the event listener.
 */
package io.voodoo.ads.sdk.ui.views.adview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ProgressBar
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.cache.request.ErrorCode
import io.voodoo.ads.sdk.domain.model.DownloadStatus
import io.voodoo.ads.sdk.service.cache.LogEventReporter
import io.voodoo.ads.sdk.service.creative.CreativeController
import io.voodoo.ads.sdk.service.creative.StoreAdController
import io.voodoo.ads.sdk.ui.views.commun.BaseWebView

class StoreAdView(context: Context, controller: StoreAdController, modal: Boolean) :
    BaseAdView(context, controller), CreativeController.Listener {

    private lateinit var loader: ProgressBar
    private lateinit var webView: BaseWebView
    /**
     * Set by whichever of finishLoading or onDownloadFailed runs first; after that both of them
     * and bindContent do nothing.
     */
    private var finished: Boolean = false

    init {
        id = R.id.va__storeView

        LayoutInflater.from(context).inflate(R.layout.va_view_store_ad, this, true)

        loader = findViewById(R.id.va__loader)

        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        // In the modal case the surrounding modal view is made visible; otherwise the inline web
        // view itself is shown.
        if (modal) {
            webView = findViewById(R.id.va__storeModalWebView)
            findViewById<View>(R.id.va__storeModalView).visibility = View.VISIBLE
        } else {
            webView = findViewById(R.id.va__storeWebView)
            webView.visibility = View.VISIBLE
        }

        initWebView()

        // Registered after the web view is assigned and configured, because onDownloaded reaches
        // webView through bindContent.
        controller.listener = this
    }

    private fun setLoaderVisible(visible: Boolean) {
        loader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun initWebView() {
        webView.setUpSettings()
        // Exposes onOpenStoreClicked to the page's JavaScript
        webView.addJavascriptInterface(this, "VoodooAds")
        webView.setUpClient()
        webView.setWebClientListener(object : BaseWebView.WebClientListener() {
            override fun onLoadFinished() {
                finishLoading()
            }
            override fun onLoadError(error: BaseWebView.WebViewError) {
                // A page load error goes through the same path as a failed download, so the view
                // hides and onAdFailed fires before the error is reported with the campaign.
                onDownloadFailed()
                LogEventReporter.getInstance().reportError(error, ErrorCode.STORE_WEBVIEW_ERROR, controller.campaign)
            }
        })
    }

    private fun finishLoading() {
        if (!finished) {
            finished = true
            setLoaderVisible(false)
            eventListener?.onAdLoaded(asset)
        }
    }

    override fun onDownloaded() {
        bindContent()
    }

    override fun onDownloadFailed() {
        if (!finished) {
            finished = true
            visibility = View.GONE
            setLoaderVisible(false)
            controller.delete()
            eventListener?.onAdFailed(asset)
        }
    }

    override fun bindContent() {
        if (!finished) {
            // For example, DOWNLOADING only shows the loader, and content is bound when
            // onDownloaded calls this again; other statuses do nothing.
            when (controller.status) {
                DownloadStatus.DOWNLOADING -> setLoaderVisible(true)
                DownloadStatus.FAILED -> onDownloadFailed()
                DownloadStatus.DOWNLOADED -> webView.loadUrl("file://" + controller.downloadFile.absolutePath)
                else -> {}
            }
        }
    }


    override fun reset() {
        // The web view is set up only in init, so after this reset it is not loaded again.
        webView.destroy()
        super.reset()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
    }

    @JavascriptInterface
    fun onOpenStoreClicked() {
        // JavaScript interface calls arrive off the main thread, so post moves the click callback
        // onto the view's UI thread.
        post {
            eventListener?.onAdClicked(asset)
        }
    }
}
