package com.facebook.ads.internal.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An AdComponentView that shows a part of a native ad and gives out the view holding its contents.
 */
public abstract class AdNativeComponentView extends AdComponentView {

    /**
     * The four constructors mirror View's, so subclasses can be built in code or inflated from
     * layouts with styles.
     */
    public AdNativeComponentView(Context context) {
        super(context);
    }

    public AdNativeComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdNativeComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdNativeComponentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The view that holds this component's contents. Each subclass chooses it.
     */
    public abstract View getAdContentsView();
}
