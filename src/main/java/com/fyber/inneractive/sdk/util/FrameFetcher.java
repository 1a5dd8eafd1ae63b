package com.fyber.inneractive.sdk.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Takes the first frame of a video with MediaMetadataRetriever on a background thread, keeps it in
 * a FrameHolder as soon as it is taken and calls back on the main thread.
 */
public final class FrameFetcher {
    public interface Callback {
        void onFrameFetched(Bitmap bitmap);

        void onFrameFetchFailed();
    }

    private FrameFetcher() {
    }

    public static void fetch(final String url, final FrameHolder into, final Callback callback) {
        // Bound to the main looper, so callbacks run on the main thread whatever thread calls
        // fetch.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url, new HashMap<String, String>());
                frame = retriever.getFrameAtTime(0);
            } catch (RuntimeException e) {
                IAlog.debug("FrameFetcher: cannot take a frame of " + url + ": " + e);
            } finally {
                try {
                    // Caught separately so that a failing release cannot hide a frame that was
                    // already taken.
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing left to free
                }
            }
            // Written before the callback is posted, so a main-thread reader of the holder may see
            // the frame before the callback runs.
            into.bitmap = frame;
            final Bitmap result = frame;
            main.post(() -> {
                if (result != null) {
                    callback.onFrameFetched(result);
                } else {
                    callback.onFrameFetchFailed();
                }
            });
        }, "FrameFetcher").start();
    }
}
