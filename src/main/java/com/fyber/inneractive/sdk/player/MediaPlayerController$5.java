package com.fyber.inneractive.sdk.player;

import android.graphics.Bitmap;

import com.fyber.inneractive.sdk.util.FrameFetcher;
import com.fyber.inneractive.sdk.util.IAlog;

/**
 * Callback for a background frame fetch; the result is applied only while a frame listener is
 * still registered.
 */
final class MediaPlayerController$5 implements FrameFetcher.Callback {
    final MediaPlayerController this$0;

    MediaPlayerController$5(MediaPlayerController controller) {
        this$0 = controller;
    }

    @Override
    public final void onFrameFetched(Bitmap bitmap) {
        // A null listener means the frame was already delivered or the request was dropped, so a
        // late result is ignored.
        if(this$0.frameListener != null) {
            this$0.setVideoFrame(bitmap);
            MediaPlayerController controller = this$0;
            controller.frameRequest = null;
            controller.frameListener = null;
        }

        IAlog.debug("MediaPlayerController: fetching video frame success!");
    }

    @Override
    public final void onFrameFetchFailed() {
        if(this$0.frameListener != null) {
            // On failure a null frame is still delivered so the waiting listener is released, then
            // the request is cleared.
            this$0.setVideoFrame(null);
            MediaPlayerController controller = this$0;
            controller.frameRequest = null;
            controller.frameListener = null;
        }

        IAlog.debug("MediaPlayerController: fetching video frame failed!");
    }
}
