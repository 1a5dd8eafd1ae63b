package com.facebook.ads.internal.api;

import android.view.View;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.MediaViewVideoRenderer;

/**
 * The media component behind a MediaView: it fills the view, sizes the media and takes the
 * MediaView calls that the view hands on.
 */
public interface MediaViewApi {

    /**
     * Receives the owning MediaView, the arguments that view was built with, and the callback API
     * the component uses to reach it.
     */
    void initialize(AdViewConstructorParams adViewConstructorParams, MediaView mediaView,
            MediaViewParentApi mediaViewParentApi);

    void setVideoRenderer(MediaViewVideoRenderer videoRenderer);

    int getMediaWidth();

    int getMediaHeight();

    View getAdContentsView();

    void setListener(MediaViewListener mediaViewListener);

    void destroy();

    void bringChildToFront(View child);
}
