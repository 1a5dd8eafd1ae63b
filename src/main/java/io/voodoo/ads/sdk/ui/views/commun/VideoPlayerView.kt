/*
 * Wraps VideoView with a self-reposting progress loop. play starts the loop, and pause, stop,
 * completion and error each remove it. Only one loop runs at a time.
 */
package io.voodoo.ads.sdk.ui.views.commun

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.VideoView

/**
 * Plays one video, from a cached file or streamed, and reports its progress (position in
 * milliseconds), its completion and its errors to the PlayerCallback.
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoView(context, attrs) {

    interface PlayerCallback {
        fun onAdCompleted()
        fun onProgress(progress: Int)
        fun onError(e: Exception?)
    }

    enum class Source { LOCAL, REMOTE }

    /**
     * Set by setup before the URI is given, so it describes the video currently loading.
     */
    var source: Source? = null
        private set

    private var playerCallback: PlayerCallback? = null

    /**
     * Reposts itself every 250 ms until removed; a 10-second video gives about 40 onProgress
     * calls.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            playerCallback?.onProgress(currentPosition)
            postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        setOnCompletionListener {
            removeCallbacks(progressTick)
            playerCallback?.onAdCompleted()
        }
        // Returning true tells VideoView the error was handled, so it shows no dialog of its own.
        setOnErrorListener { _, what, extra ->
            removeCallbacks(progressTick)
            playerCallback?.onError(Exception("Video player error $what ($extra)"))
            true
        }
    }

    fun setPlayerCallback(callback: PlayerCallback?) {
        playerCallback = callback
    }

    fun setup(uri: Uri, source: Source) {
        this.source = source
        setVideoURI(uri)
    }

    fun play() {
        start()
        // Removing first keeps a second play from starting a second loop that would double the
        // progress rate.
        removeCallbacks(progressTick)
        post(progressTick)
    }

    override fun pause() {
        removeCallbacks(progressTick)
        super.pause()
    }

    fun stop() {
        removeCallbacks(progressTick)
        stopPlayback()
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 250L
    }
}
