/*
 * Passes the media component's callbacks back to its MediaView through that view's static helpers.
 */
package com.facebook.ads;

import android.view.View;

import com.facebook.ads.internal.api.MediaViewParentApi;

class MediaViewParentApiAdapter implements MediaViewParentApi {

    final MediaView mediaView;

    MediaViewParentApiAdapter(final MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void bringChildToFront(final View view) {
        // Goes through the helper so ViewGroup reorders without re-entering the override.
        MediaView.bringChildToFrontFromParent(this.mediaView, view);
    }

    @Override
    public void setImmutable(final boolean immutable) {
        MediaView.setImmutableFromParent(this.mediaView, immutable);
    }

}
