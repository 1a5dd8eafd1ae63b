package com.fyber.inneractive.sdk.util;

import android.graphics.Bitmap;

/** Holds a video frame once it has been taken. */
public final class FrameHolder {
    /**
     * Volatile because it is written on the fetch thread and read on the main thread.
     */
    public volatile Bitmap bitmap;
}
