package com.facebook.ads.internal.api;

import android.view.View;

/**
 * The callback a media component gets into its owning MediaView.
 */
public interface MediaViewParentApi {

    void bringChildToFront(View view);

    /**
     * Lets the media component mark its MediaView immutable or mutable again.
     */
    void setImmutable(boolean immutable);
}
