package com.fyber.inneractive.sdk.player;

import android.graphics.Bitmap;

import com.fyber.inneractive.sdk.player.engine.ErrorReporter;
import com.fyber.inneractive.sdk.player.engine.Player;
import com.fyber.inneractive.sdk.util.FrameHolder;
import com.fyber.inneractive.sdk.util.IAlog;

/**
 * Completion listener for preparing a player for val$url; on success the player is installed and
 * marked ready, on failure it either retries or reports.
 */
final class MediaPlayerController$3 implements ErrorReporter.Listener {
    final MediaPlayerController this$0;
    final FrameHolder val$fh;
    final String val$url;

    MediaPlayerController$3(MediaPlayerController controller, FrameHolder frameHolder, String url) {
        this$0 = controller;
        val$fh = frameHolder;
        val$url = url;
    }

    @Override
    public final void onComplete(Player player, Exception error) {
        if(error == null) {
            // A first frame captured during preparation is used only if present; a missing one
            // does not block readiness.
            Bitmap frame = val$fh.bitmap;
            if(frame != null) {
                IAlog.debug("IAMediaPlayerFlowManager: got video first frame");
                this$0.setVideoFrame(frame);
                MediaPlayerController controller = this$0;
                // Clearing the request and listener marks the frame as delivered so a later fetch
                // callback does not overwrite it.
                controller.frameRequest = null;
                controller.frameListener = null;
            }

            MediaPlayerController controller = this$0;
            controller.player = player;
            controller.setReady(true);
        } else {
            // Retryable errors restart with the same URL; every other error goes to handleError
            // and the controller is not marked ready.
            if(error instanceof ErrorReporter.Retryable) {
                MediaPlayerController.access$6800(this$0, val$url);
            } else {
                this$0.handleError(error);
            }

        }
    }
}
