package com.fyber.inneractive.sdk.player;

import android.graphics.Bitmap;

import com.fyber.inneractive.sdk.player.engine.ErrorReporter;
import com.fyber.inneractive.sdk.player.engine.Player;
import com.fyber.inneractive.sdk.util.FrameFetcher;
import com.fyber.inneractive.sdk.util.FrameHolder;
import com.fyber.inneractive.sdk.util.IAlog;

/**
 * Prepares the player of a video and takes its first frame. Its callbacks are PrepareListener
 * (preparation done) and FrameCallback (frame fetched).
 */
public class MediaPlayerController {
    /** The frame being fetched; null once delivered or dropped. */
    FrameHolder frameRequest;
    /** Waits for the frame being fetched; null once delivered or dropped. */
    FrameFetcher.Callback frameListener;
    Player player;
    Bitmap videoFrame;
    /**
     * Set true only by a successful prepare and set false by handleError. A retry leaves it
     * unchanged.
     */
    boolean ready;

    /** Fetches the video's first frame on a background thread. */
    public void fetchFrame(String url) {
        // Each call replaces the pending request and listener. FrameCallback checks only that
        // frameListener is non-null, so a result from an earlier fetch can still be applied.
        frameRequest = new FrameHolder();
        frameListener = new FrameCallback();
        FrameFetcher.fetch(url, frameRequest, frameListener);
    }

    /**
     * Prepares a player for url; a frame that a pending fetch has taken by then becomes the first
     * frame.
     */
    public void prepare(String url) {
        // With no fetch pending, an empty holder is used and the player is prepared with no first
        // frame. FrameFetcher fills the shared holder before its main-thread callback runs, so
        // onComplete can see a frame before FrameCallback does.
        FrameHolder fh = frameRequest != null ? frameRequest : new FrameHolder();
        IAlog.debug(IAlog.prefix(this) + "preparing " + url);
        new Player().prepare(url, new PrepareListener(fh, url));
    }

    void setVideoFrame(Bitmap frame) {
        videoFrame = frame;
    }

    void setReady(boolean ready) {
        this.ready = ready;
    }

    void handleError(Exception error) {
        IAlog.debug(IAlog.prefix(this) + "player failed: " + error);
        setReady(false);
    }

    /**
     * Completion listener for preparing a player for url; on success the player is installed and
     * marked ready, on failure it either retries or reports.
     */
    final class PrepareListener implements ErrorReporter.Listener {
        final FrameHolder frameHolder;
        final String url;

        PrepareListener(FrameHolder frameHolder, String url) {
            this.frameHolder = frameHolder;
            this.url = url;
        }

        @Override
        public final void onComplete(Player player, Exception error) {
            if(error == null) {
                // A first frame captured during preparation is used only if present; a missing one
                // does not block readiness.
                Bitmap frame = frameHolder.bitmap;
                if(frame != null) {
                    IAlog.debug("IAMediaPlayerFlowManager: got video first frame");
                    setVideoFrame(frame);
                    // Clearing the request and listener marks the frame as delivered so a later fetch
                    // callback does not overwrite it.
                    frameRequest = null;
                    frameListener = null;
                }

                MediaPlayerController.this.player = player;
                setReady(true);
            } else {
                // Retryable errors restart with the same URL; every other error goes to handleError
                // and the controller is not marked ready.
                if(error instanceof ErrorReporter.Retryable) {
                    // Each server-died error prepares again with a new Player, with no limit on
                    // retries. frameRequest is read again, so after a frame has been delivered the
                    // retry gets an empty holder and videoFrame keeps the frame.
                    prepare(url);
                } else {
                    handleError(error);
                }

            }
        }
    }

    /**
     * Callback for a background frame fetch; the result is applied only while a frame listener is
     * still registered.
     */
    final class FrameCallback implements FrameFetcher.Callback {

        /**
         * Runs on the main thread, as onComplete does after prepareAsync, so the two never
         * interleave on the frame fields.
         */
        @Override
        public final void onFrameFetched(Bitmap bitmap) {
            // A null listener means the frame was already delivered or the request was dropped, so a
            // late result is ignored.
            if(frameListener != null) {
                setVideoFrame(bitmap);
                frameRequest = null;
                frameListener = null;
            }

            // Logged even when the result was ignored.
            IAlog.debug("MediaPlayerController: fetching video frame success!");
        }

        @Override
        public final void onFrameFetchFailed() {
            if(frameListener != null) {
                // On failure a null frame is still delivered so the waiting listener is released, then
                // the request is cleared.
                setVideoFrame(null);
                frameRequest = null;
                frameListener = null;
            }

            IAlog.debug("MediaPlayerController: fetching video frame failed!");
        }
    }
}
