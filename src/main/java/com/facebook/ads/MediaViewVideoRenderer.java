package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The custom video player view that an app hands to MediaView.setVideoRenderer; MediaView passes
 * it on to its media component.
 */
public class MediaViewVideoRenderer extends FrameLayout {

    /**
     * There is only a Context constructor, so this view cannot be inflated from an XML layout.
     */
    public MediaViewVideoRenderer(final Context context) {
        super(context);
    }
}
