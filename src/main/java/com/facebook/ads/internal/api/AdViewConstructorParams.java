/*
 * Holds the four View-constructor arguments so that a component can be built from what its ad view
 * received; the shorter constructors fill in the missing ones with defaults.
 */
package com.facebook.ads.internal.api;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The arguments an ad view was constructed with, handed to the component that the view builds.
 */
public class AdViewConstructorParams {
    private final Context mContext;
    private final AttributeSet mAttributeSet;
    private final int mDefStyleAttr;
    private final int mDefStyleRes;

    /**
     * Like View(Context): no attributes and zero for both style values.
     */
    public AdViewConstructorParams(Context context) {
        this(context, null, 0, 0);
    }

    public AdViewConstructorParams(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
    }

    public AdViewConstructorParams(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    /**
     * Every other constructor ends here, so this is the only place the fields are set.
     */
    public AdViewConstructorParams(
            Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        mContext = context;
        mAttributeSet = attributeSet;
        mDefStyleAttr = defStyleAttr;
        mDefStyleRes = defStyleRes;
    }

    public Context getContext() {
        return mContext;
    }
}
