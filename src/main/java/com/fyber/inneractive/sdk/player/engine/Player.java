package com.fyber.inneractive.sdk.player.engine;

import android.media.MediaPlayer;

import com.fyber.inneractive.sdk.util.IAlog;

/**
 * Plays a video through Android's MediaPlayer.
 */
public class Player {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Prepares the player for url and tells the listener once, on the main thread: with no error
     * when prepared, else with the error (Retryable when the media server died). When setDataSource
     * or prepareAsync throws, the listener is told at once, on the caller's thread, with that
     * exception. A failed player is released.
     */
    public void prepare(String url, final ErrorReporter.Listener listener) {
        // prepareAsync reports through these listeners, so they are set before it is called.
        mediaPlayer.setOnPreparedListener(mp -> listener.onComplete(this, null));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Released before the listener is told, so this player is already finished by the time
            // a retry begins.
            release();
            listener.onComplete(this, what == MediaPlayer.MEDIA_ERROR_SERVER_DIED
                    ? new ErrorReporter.Retryable("media server died")
                    : new Exception("media player error " + what + ", " + extra));
            // Returning true marks the error as handled, so MediaPlayer does not also call a
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            IAlog.debug(IAlog.prefix(this) + "cannot prepare " + url + ": " + e);
            release();
            // Reported on the caller's thread before prepare returns, so the listener must handle
            // being called synchronously.
            listener.onComplete(this, e);
        }
    }

    public void release() {
        mediaPlayer.release();
    }
}
