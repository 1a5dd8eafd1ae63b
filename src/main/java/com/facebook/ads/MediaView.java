/*
 * Hosts a native ad's media inside a ViewGroup by handing almost all behavior to a MediaViewApi
 * obtained from DynamicLoaderFactory. Each public constructor chains to a private one. When
 * DexBridge reports the SDK enabled, that private constructor builds and initializes the API,
 * passing this view and a MediaViewParentApiAdapter through which the API can call back. The
 * public addView, bringChildToFront, destroy, getter and setter methods first check
 * DexBridge.isSDKEnabled. When it is off they return a neutral value or fall back to ViewGroup;
 * otherwise they run their Impl counterpart between StartTimeStats start and stop calls. The
 * mImmutable flag, which the adapter can change, decides whether addView calls attach children at
 * all.
 */
package com.facebook.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.internal.api.AdNativeComponentView;
import com.facebook.ads.internal.api.AdViewConstructorParams;
import com.facebook.ads.internal.api.MediaViewApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

@Keep
@UiThread
public class MediaView extends AdNativeComponentView {
    /**
     * Once true, every addViewImpl overload silently drops its child. It becomes true at the end
     * of initializeSelfImpl. Since it is private, it can change later only through
     * setImmutableFromParent, which the adapter calls.
     */
    private boolean mImmutable;
    /**
     * Null until initializeSelfImpl runs, and stays null if either gate during construction was
     * off.
     */
    private MediaViewApi mMediaViewApi;

    /**
     * Does the real construction. The StartTimeStats parameter is never read; it only gives this
     * constructor a signature distinct from the public one that chains here.
     */
    private MediaView(final Context context, StartTimeStats startTimeStats) {
        super(context);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;)V");
        // When the gate returns false, construction stops here, leaving mMediaViewApi null and
        // mImmutable false. The public constructor that chained here still calls stopMeasure with
        // the same signature string after this returns.
        if(!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;)V"))
        {
            return;
        }
        initializeSelf(new AdViewConstructorParams(context));
    }

    private MediaView(final Context context, final AttributeSet attributeSet, StartTimeStats startTimeStats) {
        super(context, attributeSet);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        if(!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"))
        {
            return;
        }
        initializeSelf(new AdViewConstructorParams(context, attributeSet));
    }

    /**
     * Same pattern as the one-argument form, with defStyleAttr forwarded both to ViewGroup and
     * into AdViewConstructorParams.
     */
    private MediaView(
            final Context context, final AttributeSet attributeSet, final int defStyleAttr, StartTimeStats startTimeStats) {
        super(context, attributeSet, defStyleAttr);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        if(!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"))
        {
            return;
        }
        initializeSelf(new AdViewConstructorParams(context, attributeSet, defStyleAttr));
    }

    /**
     * Same pattern again, also forwarding defStyleRes, which only the four-argument ViewGroup
     * constructor accepts.
     */
    private MediaView(
            final Context context,
            final AttributeSet attributeSet,
            final int defStyleAttr,
            final int defStyleRes, StartTimeStats startTimeStats) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        if(!DexBridge.startMeasureIfSDKEnabled("com.facebook.ads|Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V"))
        {
            return;
        }
        initializeSelf(new AdViewConstructorParams(
                context, attributeSet, defStyleAttr, defStyleRes));
    }

    /**
     * Builds the component, lets it set itself up with this view and a parent adapter, then locks
     * the view. The flag is set only after initialize returns, so children added during initialize
     * are still attached by addViewImpl. From then on, addView calls are ignored unless the
     * component unlocks the view through the adapter.
     */
    private void initializeSelfImpl(AdViewConstructorParams adViewConstructorParams) {
        // Construct component.
        mMediaViewApi = DynamicLoaderFactory.makeLoader(adViewConstructorParams.getContext())
                .createMediaViewApi();

        // Initialize component.
        mMediaViewApi.initialize(adViewConstructorParams, this, new MediaViewParentApiAdapter(this));

        // Finish initialization.
        mImmutable = true;
    }

    /**
     * Returns null if construction skipped initialization.
     */
    public MediaViewApi getMediaViewApiImpl() {
        return this.mMediaViewApi;
    }

    /**
     * Sets the custom video player for this Native ad.
     */
    public void setVideoRendererImpl(final MediaViewVideoRenderer videoRenderer) {
        // This and the other Impl methods that use mMediaViewApi dereference it without a null
        // check, so they rely on initialization having run. The public wrappers below reach them
        // only while DexBridge reports the SDK enabled.
        this.mMediaViewApi.setVideoRenderer(videoRenderer);
    }

    /**
     * Get the width set in media.
     */
    public int getMediaWidthImpl() {
        return this.mMediaViewApi.getMediaWidth();
    }

    /**
     * Get the height set in media.
     */
    public int getMediaHeightImpl() {
        return this.mMediaViewApi.getMediaHeight();
    }

    public View getAdContentsViewImpl() {
        return this.mMediaViewApi.getAdContentsView();
    }

    /**
     * Sets the MediaViewListener on the underlying media view API.
     */
    public void setListenerImpl(final MediaViewListener mediaViewListener) {
        this.mMediaViewApi.setListener(mediaViewListener);
    }

    /**
     * Destroys the underlying media view API.
     */
    public void destroyImpl() {
        this.mMediaViewApi.destroy();
    }

    /**
     * Drops the child without error when the view is locked or the child is null; otherwise defers
     * to ViewGroup. ViewGroup's narrower overloads forward to addView(child, index) and
     * addView(child, index, params). So this super call re-enters those overrides here and passes
     * the same check again, with the same result because the flag does not change in between.
     */
    public void addViewImpl(View child) {
        if (!mImmutable && child != null) {
            super.addView(child);
        }
    }

    public void addViewImpl(View child, int index) {
        if (!mImmutable && child != null) {
            super.addView(child, index);
        }
    }

    public void addViewImpl(View child, ViewGroup.LayoutParams params) {
        if (!mImmutable && child != null) {
            super.addView(child, params);
        }
    }

    /**
     * ViewGroup turns width and height into default LayoutParams with those sizes; they are not
     * checked here.
     */
    public void addViewImpl(View child, int width, int height) {
        if (!mImmutable && child != null) {
            super.addView(child, width, height);
        }
    }

    public void addViewImpl(View child, int index, ViewGroup.LayoutParams params) {
        if (!mImmutable && child != null) {
            super.addView(child, index, params);
        }
    }

    /**
     * The request goes to the component rather than to ViewGroup. While enabled, the only path in
     * this class to ViewGroup's reorder is the adapter's call into bringChildToFrontFromParent.
     */
    public void bringChildToFrontImpl(View child) {
        this.mMediaViewApi.bringChildToFront(child);
    }

    /**
     * Chains to the private constructor, then closes the measure opened there. The signature
     * string logged and measured here must match the one used there for the pair to line up.
     */
    public MediaView(Context context)
    {
        this(context, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;)V");
        return;
    }

    public MediaView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        return;
    }

    public MediaView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        this(context, attributeSet, defStyleAttr, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
        return;
    }

    /**
     * The four-argument ViewGroup constructor exists only from API level 21, which is what this
     * annotation marks.
     */
    @TargetApi(value = 21)
    public MediaView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
    {
        this(context, attributeSet, defStyleAttr, defStyleRes, StartTimeStats.getInstance());
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/ads/MediaView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
        return;
    }

    /**
     * Gives the static helper access to ViewGroup's bringChildToFront. Calling
     * view.bringChildToFront instead would go through the override below and back to the
     * component, which could start a loop.
     */
    private void superBringChildToFront(View child) {
        super.bringChildToFront(child);
    }

    // Called by the parent API adapter to bring a child to front through the superclass.
    static void bringChildToFrontFromParent(MediaView view, View child)
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->access$001(Lcom/facebook/ads/MediaView;Landroid/view/View;)V");
        // When disabled, the reorder is skipped entirely rather than falling back to ViewGroup,
        // unlike the bringChildToFront override.
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->access$001(Lcom/facebook/ads/MediaView;Landroid/view/View;)V");

        view.superBringChildToFront(child);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->access$001(Lcom/facebook/ads/MediaView;Landroid/view/View;)V");
        return;
    }

    // Called by the parent API adapter to update the immutable flag.
    static boolean setImmutableFromParent(MediaView view, boolean immutable)
    {
        // Returns the value it stored, or false without changing the flag when the gate is off;
        // the adapter ignores the result.
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->access$102(Lcom/facebook/ads/MediaView;Z)Z");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            return false;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->access$102(Lcom/facebook/ads/MediaView;Z)Z");

        view.mImmutable = immutable;
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->access$102(Lcom/facebook/ads/MediaView;Z)Z");
        return immutable;
    }

    /**
     * The private constructors already passed startMeasureIfSDKEnabled, yet this checks
     * isSDKEnabled again before building the component. It then times initializeSelfImpl as a
     * measure nested inside the constructor's own.
     */
    private void initializeSelf(AdViewConstructorParams adViewConstructorParams) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->initializeSelf(Lcom/facebook/ads/internal/api/AdViewConstructorParams;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->initializeSelf(Lcom/facebook/ads/internal/api/AdViewConstructorParams;)V");
        
        initializeSelfImpl(adViewConstructorParams);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->initializeSelf(Lcom/facebook/ads/internal/api/AdViewConstructorParams;)V");
        return;
    }

    /**
     * With the gate off, the view acts as a plain ViewGroup and ignores mImmutable. With it on,
     * the child goes through addViewImpl's lock and null check.
     */
    @Override
    public void addView(View child)
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(child);
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;)V");
        
        addViewImpl(child);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;)V");
        return;
    }

    @Override
    public void addView(View child, int index)
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;I)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(child, index);
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;I)V");
        
        addViewImpl(child, index);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;I)V");
        return;
    }

    /**
     * Disabled: ViewGroup builds default LayoutParams from width and height itself. Enabled:
     * addViewImpl applies the lock first.
     */
    @Override
    public void addView(View child, int width, int height)
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;II)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(child, width, height);
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;II)V");
        
        addViewImpl(child, width, height);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;II)V");
        return;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(child, index, params);
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V");
        
        addViewImpl(child, index, params);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V");
        return;
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params)
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.addView(child, params);
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
        
        addViewImpl(child, params);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->addView(Landroid/view/View;Landroid/view/ViewGroup$LayoutParams;)V");
        return;
    }

    /**
     * Disabled: ViewGroup reorders directly. Enabled: the request is handed to the component
     * through bringChildToFrontImpl.
     */
    @Override
    public void bringChildToFront(View child)
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->bringChildToFront(Landroid/view/View;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            super.bringChildToFront(child);
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->bringChildToFront(Landroid/view/View;)V");
        
        bringChildToFrontImpl(child);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->bringChildToFront(Landroid/view/View;)V");
        return;
    }

    /**
     * Does nothing when the gate is off. Otherwise it releases the component through destroyImpl.
     * Nothing here records that destroy already ran, so a second call is passed on to the
     * component again.
     */
    public void destroy()
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->destroy()V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->destroy()V");
        
        destroyImpl();
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->destroy()V");
        return;
    }

    @Override
    public View getAdContentsView()
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->getAdContentsView()Landroid/view/View;");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            // When disabled, a new blank View on the application context is created on each call,
            // so callers still get a non-null view.
            return new View(SafeDK.getInstance().getApplicationContext());
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->getAdContentsView()Landroid/view/View;");
        View vRet = getAdContentsViewImpl();
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->getAdContentsView()Landroid/view/View;");
        return vRet;
    }

    public int getMediaHeight()
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->getMediaHeight()I");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            // 0 when disabled, the same value getMediaWidth returns in that case.
            return 0;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->getMediaHeight()I");
        int iRet = getMediaHeightImpl();
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->getMediaHeight()I");
        return iRet;
    }

    public MediaViewApi getMediaViewApi()
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->getMediaViewApi()Lcom/facebook/ads/internal/api/MediaViewApi;");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            // Null when disabled, and also null when enabled but construction skipped
            // initialization.
            return null;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->getMediaViewApi()Lcom/facebook/ads/internal/api/MediaViewApi;");
        MediaViewApi mediaViewApiImplRet = getMediaViewApiImpl();
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->getMediaViewApi()Lcom/facebook/ads/internal/api/MediaViewApi;");
        return mediaViewApiImplRet;
    }

    public int getMediaWidth()
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->getMediaWidth()I");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            return 0;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->getMediaWidth()I");
        int iRet = getMediaWidthImpl();
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->getMediaWidth()I");
        return iRet;
    }

    /**
     * onMeasure must end with setMeasuredDimension. Reporting 0 by 0 when disabled makes the view
     * take no space in its parent; when enabled it measures as the superclass does. Unlike the
     * other overrides, this one neither logs nor times itself.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
    }

    /**
     * When disabled, the listener is dropped, not stored here for later.
     */
    public void setListener(MediaViewListener listener)
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->setListener(Lcom/facebook/ads/MediaViewListener;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->setListener(Lcom/facebook/ads/MediaViewListener;)V");
        
        setListenerImpl(listener);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->setListener(Lcom/facebook/ads/MediaViewListener;)V");
        return;
    }

    /**
     * Likewise dropped when disabled; when enabled, the renderer goes straight to the component
     * through setVideoRendererImpl.
     */
    public void setVideoRenderer(MediaViewVideoRenderer videoRenderer)
    {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/MediaView;->setVideoRenderer(Lcom/facebook/ads/MediaViewVideoRenderer;)V");
        if(!DexBridge.isSDKEnabled("com.facebook.ads"))
        {
            return;
        }

        StartTimeStats startTimeStatsInstance = StartTimeStats.getInstance();
        startTimeStatsInstance.startMeasure("com.facebook.ads", "Lcom/facebook/ads/MediaView;->setVideoRenderer(Lcom/facebook/ads/MediaViewVideoRenderer;)V");
        
        setVideoRendererImpl(videoRenderer);
        startTimeStatsInstance.stopMeasure("Lcom/facebook/ads/MediaView;->setVideoRenderer(Lcom/facebook/ads/MediaViewVideoRenderer;)V");
        return;
    }
}
