package io.voodoo.ads.sdk.ui.views.commun

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView of the ad views: set up with setUpSettings, setUpClient and setUpLayout, it reports the
 * end of a page load or its failure to its WebClientListener.
 */
open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * Open with empty defaults, so a listener overrides only the events it needs.
     */
    open class WebClientListener {
        open fun onLoadFinished() {}
        open fun onLoadError(error: WebViewError) {}
    }

    /**
     * errorCode and url stay readable as fields; the description lives only in the message.
     */
    class WebViewError(val errorCode: Int, description: String?, val url: String?) :
        Exception("WebView error $errorCode: $description ($url)")

    private var webClientListener: WebClientListener? = null

    /**
     * Null detaches the listener; later page events are then dropped.
     */
    fun setWebClientListener(listener: WebClientListener?) {
        webClientListener = listener
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setUpSettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // The creatives are files in the app's cache
        settings.allowFileAccess = true
        // Lets the creative's media start without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
    }

    fun setUpClient() {
        // Replaces any client set before; the listener is read at each event, so it may be set
        // later.
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // WebView also calls onPageFinished after a failed load, so onLoadFinished can
                // follow onLoadError.
                webClientListener?.onLoadFinished()
            }

            // Reported for the main page only
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                webClientListener?.onLoadError(WebViewError(errorCode, description, failingUrl))
            }
        }
    }

    fun setUpLayout() {
        // Transparent so the host shows through until the creative paints.
        setBackgroundColor(Color.TRANSPARENT)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }
}
