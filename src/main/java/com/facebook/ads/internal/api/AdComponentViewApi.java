package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * The delegate that an AdComponentView hands its layout, measure, visibility, focus and window
 * events to once attached. It reaches FrameLayout's own behaviour through the parent API it is
 * given in onAttachedToView.
 */
public interface AdComponentViewApi {

    /**
     * Keep the parentApi given here. The other methods use it to reach FrameLayout's behaviour.
     */
    void onAttachedToView(AdComponentView adComponentView, AdComponentViewParentApi parentApi);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    /**
     * Must leave a measured size set, through parentApi.onMeasure or setMeasuredDimension.
     */
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onVisibilityChanged(View changedView, int visibility);

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
