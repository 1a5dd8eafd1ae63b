package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * The bridge an attached AdComponentViewApi uses to reach its AdComponentView's FrameLayout
 * behaviour without going back through the view's own overrides.
 */
public interface AdComponentViewParentApi {

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    /**
     * Lets the delegate set a size other than FrameLayout's own. Android requires a measured size
     * to be set during every measure.
     */
    void setMeasuredDimension(int measuredWidth, int measuredHeight);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onVisibilityChanged(View changedView, int visibility);

    void addView(View child, int index, ViewGroup.LayoutParams params);
}
