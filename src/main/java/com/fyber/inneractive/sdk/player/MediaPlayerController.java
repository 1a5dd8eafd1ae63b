package com.fyber.inneractive.sdk.player;

import android.graphics.Bitmap;

import com.fyber.inneractive.sdk.player.engine.Player;
import com.fyber.inneractive.sdk.util.FrameFetcher;
import com.fyber.inneractive.sdk.util.FrameHolder;
import com.fyber.inneractive.sdk.util.IAlog;

/**
 * Prepares the player of a video and takes its first frame. Its callbacks are
 * MediaPlayerController$3 (preparation done) and MediaPlayerController$5 (frame fetched); it
 * declares no anonymous classes, whose names would clash with theirs.
 */
public class MediaPlayerController {
    /** The frame being fetched; null once delivered or dropped. */
    FrameHolder frameRequest;
    /** Waits for the frame being fetched; null once delivered or dropped. */
    FrameFetcher.Callback frameListener;
    Player player;
    Bitmap videoFrame;
    boolean ready;

    /** Fetches the video's first frame on a background thread. */
    public void fetchFrame(String url) {
        frameRequest = new FrameHolder();
        frameListener = new MediaPlayerController$5(this);
        FrameFetcher.fetch(url, frameRequest, frameListener);
    }

    /**
     * Prepares a player for url; a frame that a pending fetch has taken by then becomes the first
     * frame.
     */
    public void prepare(String url) {
        FrameHolder fh = frameRequest != null ? frameRequest : new FrameHolder();
        IAlog.debug(IAlog.prefix(this) + "preparing " + url);
        new Player().prepare(url, new MediaPlayerController$3(this, fh, url));
    }

    static void access$6800(MediaPlayerController controller, String url) {
        controller.prepare(url);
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
}
