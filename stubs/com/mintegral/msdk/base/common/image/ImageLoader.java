// Stand-in for Mintegral's ImageLoader (outside code): loads a bitmap from a URL on one background
// thread, in the order asked, and answers on the main thread with the URL as message.
package com.mintegral.msdk.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static volatile ImageLoader instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /** onFailedLoad gets the reason as message and the URL as id. */
    public void load(final String url, final ImageLoaderListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        worker.execute(() -> {
            Bitmap bitmap = null;
            String error = "no image";
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            final Bitmap loaded = bitmap;
            final String reason = error;
            main.post(() -> {
                if (loaded != null) {
                    listener.onSuccessLoad(loaded, url);
                } else {
                    listener.onFailedLoad(reason, url);
                }
            });
        });
    }
}
