/*
 * Shows an image ad with a progress spinner while the controller's file downloads. The view
 * registers itself as the controller's listener, and both the download callbacks and direct
 * bindContent calls end in the same status check, which decodes the file into the image or fails
 * the ad. A shared flag makes sure the event listener hears only one outcome: loaded or failed.
 */
package io.voodoo.ads.sdk.ui.views.adview

import android.content.Context
import android.graphics.BitmapFactory
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.cache.request.ErrorCode
import io.voodoo.ads.sdk.service.cache.LogEventReporter
import io.voodoo.ads.sdk.service.creative.CreativeController
import io.voodoo.ads.sdk.service.creative.ImageAdController
import io.voodoo.ads.sdk.domain.model.DownloadStatus

class ImageAdView(
    context: Context,
    controller: ImageAdController
) : BaseAdView(context, controller), CreativeController.Listener {

    /**
     * Set the first time the ad is reported as loaded or failed. After that, bindContent and both
     * outcome paths do nothing, so the listener hears at most one outcome.
     */
    private var notified = false

    private lateinit var imageView: AppCompatImageView

    private lateinit var loader: ProgressBar

    init {

        // Inflate layout
        LayoutInflater.from(context).inflate(R.layout.va_view_image_ad, this, true)

        // Get views reference
        imageView = findViewById(R.id.va__imageView)
        loader = findViewById(R.id.va__loader)

        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A click anywhere on the view reports the asset. Nothing is sent while eventListener is
        // unset.
        setOnClickListener { eventListener?.onAdClicked(asset) }

        // This is done after the views are looked up, because the callbacks reach those lateinit
        // fields.
        controller.listener = this
    }

    private fun setLoading(loading: Boolean) {
        loader.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun notifyLoaded() {
        if (!notified) {
            notified = true
            setLoading(false)
            eventListener?.onAdLoaded(asset)
        }
    }

    override fun onDownloaded() {
        // This re-reads the controller status instead of decoding directly, so the same checks and
        // the one-outcome guard apply.
        bindContent()
    }

    override fun onDownloadFailed() {
        if (!notified) {
            notified = true
            setLoading(false)
            // A failed ad is hidden, its controller content deleted, and it is reported as failed
            // rather than loaded.
            visibility = View.GONE

            controller.delete()

            eventListener?.onAdFailed(asset)
        }
    }

    override fun bindContent() {
        if (!notified) {
            // DOWNLOADING only shows the spinner and waits for a callback. Any status not listed
            // here is ignored.
            when (controller.status) {
                DownloadStatus.DOWNLOADING -> {
                    setLoading(true)
                }
                DownloadStatus.FAILED -> {
                    onDownloadFailed()
                }
                DownloadStatus.DOWNLOADED -> {
                    try {
                        // A file that cannot be decoded yields a null bitmap, which fails the ad
                        // as a decode error.
                        imageView.setImageBitmap(BitmapFactory.decodeFile(controller.downloadFile.absolutePath)
                            ?: throw IllegalArgumentException("Cannot decode ${controller.downloadFile.name}"))
                        notifyLoaded()
                    } catch (e: Exception) {
                        LogEventReporter.getInstance().reportError(e, ErrorCode.IMAGE_DECODE_FAILED, controller.campaign)
                        onDownloadFailed()
                    } catch (e: Error) {
                        LogEventReporter.getInstance().reportError(Exception(e.message), ErrorCode.IMAGE_DECODE_FAILED, controller.campaign)
                        onDownloadFailed()
                    }
                }
                else -> {}
            }
        }
    }
}
