/*
 * Shows a video creative in a full-size frame and passes player events on to the ad's event
 * listener. Construction inflates the player layout, scales the asset duration and registers this
 * view as the player's callback. After that, bindContent points the player at the downloaded file
 * or the stream URL, and show, hide and reset drive playback. Each public entry point first asks
 * DexBridge whether the SDK is enabled and, if so, runs its handle counterpart between
 * StartTimeStats start and stop calls. When the SDK is disabled, the player callbacks and
 * bindContent do nothing, while show, hide and reset fall back to the base class.
 */
package io.voodoo.ads.sdk.ui.views.adview

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.safedk.android.analytics.StartTimeStats
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.cache.request.ErrorCode
import io.voodoo.ads.sdk.service.cache.LogEventReporter
import io.voodoo.ads.sdk.service.creative.VideoCreativeController
import io.voodoo.ads.sdk.ui.views.commun.VideoPlayerView

class VideoAdView(context: Context, controller: VideoCreativeController) : BaseAdView(context, controller), VideoPlayerView.PlayerCallback {
    /**
     * Holds the last progress value the player sent through onProgress.
     */
    private var lastProgress: Int = 0
    /**
     * Set in init as the asset duration times 1000, so a duration of 15 becomes 15000.
     */
    private var durationMillis: Int = 0

    /**
     * Assigned only inside the enabled branch of init, and every handle method except
     * handleAdCompleted, handleProgress and handleError dereferences it.
     */
    private lateinit var playerView: VideoPlayerView

    init {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/h;-><init>(Landroid/content/Context;Lio/voodoo/ads/sdk/service/b/a/f;)V")
        val startTimeStats = StartTimeStats.getInstance()
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/h;-><init>(Landroid/content/Context;Lio/voodoo/ads/sdk/service/b/a/f;)V")
        // The view is only built when the SDK is enabled
        if (DexBridge.startMeasureIfSDKEnabled("com.vidcoin|Lio/voodoo/ads/sdk/ui/views/a/h;-><init>(Landroid/content/Context;Lio/voodoo/ads/sdk/service/b/a/f;)V")) {
            durationMillis = controller.asset.duration * 1000

            // Inflating with attach set to true adds the layout to this view, so the player is
            // found among this view's own children.
            playerView = LayoutInflater.from(context).inflate(R.layout.va__view_video_ad, this, true)
                    .findViewById(R.id.va_player_view)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A tap anywhere on the view reports a click for the asset.
            setOnClickListener { eventListener?.onAdClicked(asset) }
            // Registers this view so that onProgress, onAdCompleted and onError receive the
            // player's events.
            playerView.setPlayerCallback(this)
        }
        startTimeStats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/h;-><init>(Landroid/content/Context;Lio/voodoo/ads/sdk/service/b/a/f;)V")
    }

    override fun onAdCompleted() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/h;->a()V")
        // When the SDK is disabled, completion is dropped instead of forwarded.
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            return
        }
        val startTimeStats = StartTimeStats.getInstance()
        startTimeStats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/h;->a()V")
        handleAdCompleted()
        startTimeStats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/h;->a()V")
    }

    override fun onProgress(progress: Int) {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/h;->a(I)V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            return
        }
        val startTimeStats = StartTimeStats.getInstance()
        startTimeStats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/h;->a(I)V")
        handleProgress(progress)
        startTimeStats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/h;->a(I)V")
    }

    override fun onError(e: Exception?) {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/h;->a(Ljava/lang/Exception;)V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            return
        }
        val startTimeStats = StartTimeStats.getInstance()
        startTimeStats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/h;->a(Ljava/lang/Exception;)V")
        handleError(e)
        startTimeStats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/h;->a(Ljava/lang/Exception;)V")
    }

    override fun bindContent() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/h;->c()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            return
        }
        val startTimeStats = StartTimeStats.getInstance()
        startTimeStats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/h;->c()V")
        handleBindContent()
        startTimeStats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/h;->c()V")
    }

    override fun show() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/h;->d()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            // Unlike the player callbacks, a disabled SDK still gets the base-class visibility
            // handling here.
            super.show()
            return
        }
        val startTimeStats = StartTimeStats.getInstance()
        startTimeStats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/h;->d()V")
        handleShow()
        startTimeStats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/h;->d()V")
    }

    override fun hide() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/h;->e()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            super.hide()
            return
        }
        val startTimeStats = StartTimeStats.getInstance()
        startTimeStats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/h;->e()V")
        handleHide()
        startTimeStats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/h;->e()V")
    }

    override fun reset() {
        Logger.d("VoodooAds|SafeDK: Execution> Lio/voodoo/ads/sdk/ui/views/a/h;->f()V")
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            super.reset()
            return
        }
        val startTimeStats = StartTimeStats.getInstance()
        startTimeStats.startMeasure("com.vidcoin", "Lio/voodoo/ads/sdk/ui/views/a/h;->f()V")
        handleReset()
        startTimeStats.stopMeasure("Lio/voodoo/ads/sdk/ui/views/a/h;->f()V")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes no space when the SDK is disabled
        if (!DexBridge.isSDKEnabled("com.vidcoin")) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun handleAdCompleted() {
        eventListener?.onAdCompleted(asset)
    }

    fun handleProgress(progress: Int) {
        // The value is stored before the listener is notified, and the listener receives only the
        // asset, not the progress number.
        lastProgress = progress
        eventListener?.onAdProgress(asset)
    }

    fun handleError(e: Exception?) {
        // The controller's creative is deleted before the listener hears of the error. Reporting
        // to LogEventReporter happens only when an exception object is present, so a null e still
        // deletes and notifies but logs nothing.
        controller.delete()
        eventListener?.onAdError(asset)
        e?.let { LogEventReporter.getInstance().reportError(it, ErrorCode.VIDEO_PLAYER_ERROR, controller.campaign) }
    }

    fun handleBindContent() {
        try {
            // A finished download takes priority, so the player reads the local file and streams
            // from the asset URL only when nothing is downloaded.
            if (controller.isDownloaded) {
                playerView.setup(Uri.fromFile(controller.downloadFile), VideoPlayerView.Source.LOCAL)
            } else {
                playerView.setup(Uri.parse((controller as VideoCreativeController).getAssetStreamUrl()), VideoPlayerView.Source.REMOTE)
            }
        } catch (e: Exception) {
            onError(e)
        } catch (e: Error) {
            // An Error is wrapped in an Exception so that both kinds of failure reach onError,
            // which repeats the enable check before calling handleError.
            onError(Exception(e))
        }
    }

    fun handleShow() {
        // The base visibility handling runs before playback starts.
        super.show()
        playerView.play()
    }

    fun handleHide() {
        super.hide()
        playerView.pause()
    }

    fun handleReset() {
        // Playback is stopped before the base reset runs, which is the reverse of the order used
        // in handleShow.
        playerView.stop()
        super.reset()
    }
}
