// Stand-in for the Audience Network's media component (outside code): fills the MediaView with one
// plain placeholder view, attaches itself as the view's delegate and hands its events to FrameLayout.
package com.facebook.ads.internal.api;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.MediaViewVideoRenderer;

public class MediaViewComponent implements MediaViewApi, AdComponentViewApi, AdComponentViewApiProvider {
    MediaViewListener listener;
    MediaViewVideoRenderer videoRenderer;
    private MediaView mediaView;
    private MediaViewParentApi mediaViewParentApi;
    private AdComponentViewParentApi parentApi;
    private View content;

    @Override
    public void initialize(AdViewConstructorParams adViewConstructorParams, MediaView mediaView,
            MediaViewParentApi mediaViewParentApi) {
        this.mediaView = mediaView;
        this.mediaViewParentApi = mediaViewParentApi;
        content = new View(adViewConstructorParams.getContext());
        content.setBackgroundColor(Color.DKGRAY);
        mediaViewParentApi.setImmutable(false);
        mediaView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mediaViewParentApi.setImmutable(true);
        mediaView.attachAdComponentViewApi(this);
    }

    @Override
    public AdComponentViewApi getAdComponentViewApi() {
        return this;
    }

    @Override
    public void setVideoRenderer(MediaViewVideoRenderer videoRenderer) {
        this.videoRenderer = videoRenderer;
    }

    @Override
    public int getMediaWidth() {
        return content == null ? 0 : content.getWidth();
    }

    @Override
    public int getMediaHeight() {
        return content == null ? 0 : content.getHeight();
    }

    @Override
    public View getAdContentsView() {
        return content;
    }

    @Override
    public void setListener(MediaViewListener mediaViewListener) {
        this.listener = mediaViewListener;
    }

    @Override
    public void destroy() {
        if (content != null) {
            mediaView.removeView(content);
            content = null;
        }
    }

    @Override
    public void bringChildToFront(View child) {
        mediaViewParentApi.bringChildToFront(child);
    }

    @Override
    public void onAttachedToView(AdComponentView adComponentView, AdComponentViewParentApi parentApi) {
        this.parentApi = parentApi;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        parentApi.setLayoutParams(layoutParams);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        parentApi.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        parentApi.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        parentApi.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onAttachedToWindow() {
        parentApi.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        parentApi.onDetachedFromWindow();
    }
}
