/*
 * Hosts an ad component in a FrameLayout and lets an AdComponentViewApi supplied later take over
 * layout params, measuring, window attach and detach, focus and visibility events. Each overridden
 * framework callback first logs and checks whether the SDK key is enabled. When it is not, plain
 * FrameLayout behavior runs, except that measuring is forced to zero size. When it is, the call is
 * timed through StartTimeStats and routed to the matching apply method, which forwards to the
 * attached api or falls back to FrameLayout when none is attached. The api gets a parent api whose
 * callbacks pass through the static callSuper and invokeSuper helpers to private methods that call
 * the FrameLayout versions, giving it a way back to the superclass behavior the overrides replace.
 */
package com.facebook.ads.internal.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Subclasses attach an api through attachAdComponentViewApi; until one is attached, the view
 * behaves as a FrameLayout apart from the zero-size measuring used when the SDK key is disabled.
 * The attached api field is read and written without synchronization, so all calls are expected on
 * the UI thread, as the annotation states.
 */
@Keep
@UiThread
public abstract class AdComponentView extends FrameLayout {
    /**
     * Null until attachViewApi succeeds, and never cleared afterwards by this class. Every apply
     * method tests it to choose between the api and FrameLayout. It is still null while the
     * FrameLayout constructor runs and while the api's onAttachedToView runs, so overrides called
     * during either of those take the superclass path.
     */
    @Nullable
    private AdComponentViewApi mAdComponentViewApi;
    /**
     * Field initializers run only after the FrameLayout constructor returns, so this object does
     * not exist during superclass construction. It is handed to the api in attachViewApi as the
     * api's route back into this view's superclass methods. Each callback goes through a callSuper
     * helper and its SDK-enabled check, so with the SDK disabled these calls do nothing at all.
     */
    private AdComponentViewParentApi mAdComponentViewParentApi = new AdComponentViewParentApi() {
        @Override
        public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
            callSuperSetLayoutParams(AdComponentView.this, layoutParams);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Going to FrameLayout.onMeasure here instead of this view's own onMeasure matters:
            // the override would route through applyMeasure back into the api, and an api that
            // calls this from its own onMeasure would then recurse.
            callSuperOnMeasure(AdComponentView.this, widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
            // setMeasuredDimension has no override in this class, so within it this callback is
            // the api's only route to setting an explicit measured size.
            callSuperSetMeasuredDimension(AdComponentView.this, measuredWidth, measuredHeight);
        }

        @Override
        public void onAttachedToWindow() {
            callSuperOnAttachedToWindow(AdComponentView.this);
        }

        @Override
        public void onDetachedFromWindow() {
            callSuperOnDetachedFromWindow(AdComponentView.this);
        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            callSuperOnWindowFocusChanged(AdComponentView.this, hasWindowFocus);
        }

        @Override
        public void onVisibilityChanged(View changedView, int visibility) {
            callSuperOnVisibilityChanged(AdComponentView.this, changedView, visibility);
        }

        @Override
        public void addView(View child, int index, ViewGroup.LayoutParams params) {
            // addView is also not overridden here; inside this class the parent api is the only
            // caller that reaches superAddView.
            callSuperAddView(AdComponentView.this, child, index, params);
        }
    };

    /**
     * The invokeSuper helpers are static, package-visible entry points that take the target view
     * explicitly and call its private super methods, passing every argument through unchanged.
     */
    static void invokeSuperSetLayoutParams(AdComponentView view, ViewGroup.LayoutParams params) {
        view.superSetLayoutParams(params);
    }

    static void invokeSuperOnMeasure(AdComponentView view, int widthMeasureSpec, int heightMeasureSpec) {
        view.superOnMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    static void invokeSuperSetMeasuredDimension(AdComponentView view, int measuredWidth, int measuredHeight) {
        view.superSetMeasuredDimension(measuredWidth, measuredHeight);
    }

    static void invokeSuperOnAttachedToWindow(AdComponentView view) {
        view.superOnAttachedToWindow();
    }

    static void invokeSuperOnDetachedFromWindow(AdComponentView view) {
        view.superOnDetachedFromWindow();
    }

    static void invokeSuperOnWindowFocusChanged(AdComponentView view, boolean hasWindowFocus) {
        view.superOnWindowFocusChanged(hasWindowFocus);
    }

    static void invokeSuperOnVisibilityChanged(AdComponentView view, View changedView, int visibility) {
        view.superOnVisibilityChanged(changedView, visibility);
    }

    static void invokeSuperAddView(AdComponentView view, View child, int index,
            ViewGroup.LayoutParams params) {
        // A null child is dropped silently instead of being passed to ViewGroup.addView. Index and
        // params go through as given, so an index of -1 appends the child after the existing ones,
        // as ViewGroup.addView defines.
        if (child != null) {
            view.superAddView(child, index, params);
        }
    }

    // Logs the constructor call and hands the shared stats instance to the delegated constructor.
    private static StartTimeStats logConstruction(String message) {
        Logger.d(message);
        // The same instance is passed into the private constructor, which calls stopMeasure on it
        // once the FrameLayout constructor and field initializers have finished.
        return StartTimeStats.getInstance();
    }

    // Logs the constructor call and starts measuring it; runs before the FrameLayout constructor.
    private static Context startConstruction(Context context, String message, String measureKey) {
        Logger.d(message);
        DexBridge.startMeasureIfSDKEnabled(measureKey);
        // Returns the context unchanged so that the call can sit inside the argument list of
        // super(...), the only place where code may run before the superclass constructor.
        return context;
    }

    /**
     * The private constructors mirror the public ones, with an extra stats argument. Each one runs
     * in this order: logConstruction in the public constructor, then startConstruction inside the
     * super argument, which logs and starts timing if the SDK is enabled, then the FrameLayout
     * constructor, then the field initializers including the parent api, then stopMeasure.
     */
    private AdComponentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
            StartTimeStats stats) {
        super(startConstruction(context,
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V",
                "com.facebook.ads|Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V"),
                attrs, defStyleAttr, defStyleRes);
        // Runs after the field initializers, so the parent api already exists by the time this
        // line executes.
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V");
    }

    /**
     * Three-argument form; defStyleAttr is passed to FrameLayout unchanged.
     */
    private AdComponentView(Context context, AttributeSet attrs, int defStyleAttr, StartTimeStats stats) {
        super(startConstruction(context,
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
                "com.facebook.ads|Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"),
                attrs, defStyleAttr);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V");
    }

    /**
     * Two-argument form, the one the layout inflater uses when the view is declared in XML; attrs
     * may be null.
     */
    private AdComponentView(Context context, AttributeSet attrs, StartTimeStats stats) {
        super(startConstruction(context,
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V",
                "com.facebook.ads|Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"),
                attrs);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    /**
     * Single-argument form for views built in code, with no XML attributes or default style.
     */
    private AdComponentView(Context context, StartTimeStats stats) {
        super(startConstruction(context,
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;)V",
                "com.facebook.ads|Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;)V"));
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;)V");
    }

    /**
     * Each public constructor evaluates logConstruction as an argument to this(...), so its log
     * line is written before delegation and before the private constructor's own log line.
     */
    public AdComponentView(Context context) {
        this(context, logConstruction(
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;)V"));
    }

    public AdComponentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, logConstruction(
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V"));
    }

    public AdComponentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, logConstruction(
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;I)V"));
    }

    /**
     * The four-argument FrameLayout constructor exists only from Lollipop on, so this overload
     * must not be called on older platform levels.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdComponentView(
            Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr, defStyleRes, logConstruction(
                "FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;II)V"));
    }

    /**
     * A second attach fails with IllegalStateException. The api's onAttachedToView is called
     * before the field is set, so if that call throws, the view stays unattached and can be
     * attached again. During that call, the apply methods still take the FrameLayout path.
     */
    protected void attachViewApi(AdComponentViewApiProvider componentViewApiProvider) {
        if (mAdComponentViewApi != null) {
            throw new IllegalStateException(
                    "AdComponentViewApi can't be attached more then once.");
        }

        componentViewApiProvider.getAdComponentViewApi()
                .onAttachedToView(this, mAdComponentViewParentApi);

        mAdComponentViewApi = componentViewApiProvider.getAdComponentViewApi();
    }

    /**
     * Reached from setLayoutParams only when the SDK is enabled. With an api attached,
     * FrameLayout's setLayoutParams is not called here; the api can reach it through the parent
     * api. The framework's getLayoutParams then reflects only params that arrive by that route.
     */
    public void applyLayoutParams(ViewGroup.LayoutParams params) {
        if (mAdComponentViewApi != null) {
            mAdComponentViewApi.setLayoutParams(params);
        } else {
            super.setLayoutParams(params);
        }
    }

    /**
     * Android requires every onMeasure to end with a setMeasuredDimension call. With an api
     * attached, that duty falls to the api, which can use the parent api's onMeasure or
     * setMeasuredDimension for it.
     */
    protected void applyMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdComponentViewApi != null) {
            mAdComponentViewApi.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * changedView may be this view or an ancestor whose visibility changed, and it is forwarded
     * unchanged either way.
     */
    protected void applyVisibilityChanged(View changedView, int visibility) {
        if (mAdComponentViewApi != null) {
            mAdComponentViewApi.onVisibilityChanged(changedView, visibility);
        } else {
            super.onVisibilityChanged(changedView, visibility);
        }
    }

    /**
     * Forwards the focus flag as given; without an api, FrameLayout's handling runs unchanged.
     */
    public void applyWindowFocusChanged(boolean hasWindowFocus) {
        if (mAdComponentViewApi != null) {
            mAdComponentViewApi.onWindowFocusChanged(hasWindowFocus);
        } else {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * The lint suppression is needed because, with an api attached, this method does not itself
     * call super.onAttachedToWindow; the api can reach it through the parent api.
     */
    @SuppressLint("MissingSuperCall")
    protected void applyAttachedToWindow() {
        if (mAdComponentViewApi != null) {
            mAdComponentViewApi.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }
    }

    /**
     * Same arrangement as the attach path: with an api attached, FrameLayout's
     * onDetachedFromWindow runs here only if the api calls back through the parent api.
     */
    @SuppressLint("MissingSuperCall")
    protected void applyDetachedFromWindow() {
        if (mAdComponentViewApi != null) {
            mAdComponentViewApi.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }

    /**
     * Each callSuper helper logs the call, then returns without doing anything when the SDK key is
     * disabled; otherwise it times the matching invokeSuper call. For example, with the SDK
     * disabled, an api that calls the parent's setLayoutParams leaves the view's layout params as
     * they were.
     */
    static void callSuperSetLayoutParams(AdComponentView view, ViewGroup.LayoutParams params) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->access$001(Lcom/facebook/ads/internal/api/AdComponentView;Landroid/view/ViewGroup$LayoutParams;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->access$001(Lcom/facebook/ads/internal/api/AdComponentView;Landroid/view/ViewGroup$LayoutParams;)V");
        invokeSuperSetLayoutParams(view, params);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->access$001(Lcom/facebook/ads/internal/api/AdComponentView;Landroid/view/ViewGroup$LayoutParams;)V");
    }

    /**
     * Used by the parent api's onMeasure; if this returns early because the SDK is disabled,
     * FrameLayout does not measure the children on this route.
     */
    static void callSuperOnMeasure(AdComponentView view, int widthMeasureSpec, int heightMeasureSpec) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->access$101(Lcom/facebook/ads/internal/api/AdComponentView;II)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->access$101(Lcom/facebook/ads/internal/api/AdComponentView;II)V");
        invokeSuperOnMeasure(view, widthMeasureSpec, heightMeasureSpec);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->access$101(Lcom/facebook/ads/internal/api/AdComponentView;II)V");
    }

    /**
     * Lets the api set a measured size directly, for example 320 by 50, after or instead of the
     * default FrameLayout measure.
     */
    static void callSuperSetMeasuredDimension(AdComponentView view, int measuredWidth, int measuredHeight) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->access$201(Lcom/facebook/ads/internal/api/AdComponentView;II)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->access$201(Lcom/facebook/ads/internal/api/AdComponentView;II)V");
        invokeSuperSetMeasuredDimension(view, measuredWidth, measuredHeight);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->access$201(Lcom/facebook/ads/internal/api/AdComponentView;II)V");
    }

    /**
     * Reached only from the parent api's onAttachedToWindow, never from this class's own
     * onAttachedToWindow override.
     */
    static void callSuperOnAttachedToWindow(AdComponentView view) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->access$301(Lcom/facebook/ads/internal/api/AdComponentView;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->access$301(Lcom/facebook/ads/internal/api/AdComponentView;)V");
        invokeSuperOnAttachedToWindow(view);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->access$301(Lcom/facebook/ads/internal/api/AdComponentView;)V");
    }

    /**
     * Mirrors the attach helper; the FrameLayout detach logic runs only when the SDK key is
     * enabled at the moment of the callback.
     */
    static void callSuperOnDetachedFromWindow(AdComponentView view) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->access$401(Lcom/facebook/ads/internal/api/AdComponentView;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->access$401(Lcom/facebook/ads/internal/api/AdComponentView;)V");
        invokeSuperOnDetachedFromWindow(view);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->access$401(Lcom/facebook/ads/internal/api/AdComponentView;)V");
    }

    /**
     * Reached from the parent api with the api's chosen focus flag, which need not match the
     * framework's.
     */
    static void callSuperOnWindowFocusChanged(AdComponentView view, boolean hasWindowFocus) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->access$501(Lcom/facebook/ads/internal/api/AdComponentView;Z)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->access$501(Lcom/facebook/ads/internal/api/AdComponentView;Z)V");
        invokeSuperOnWindowFocusChanged(view, hasWindowFocus);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->access$501(Lcom/facebook/ads/internal/api/AdComponentView;Z)V");
    }

    /**
     * Both changedView and visibility come from the api, not from the framework directly.
     */
    static void callSuperOnVisibilityChanged(AdComponentView view, View changedView, int visibility) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->access$601(Lcom/facebook/ads/internal/api/AdComponentView;Landroid/view/View;I)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->access$601(Lcom/facebook/ads/internal/api/AdComponentView;Landroid/view/View;I)V");
        invokeSuperOnVisibilityChanged(view, changedView, visibility);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->access$601(Lcom/facebook/ads/internal/api/AdComponentView;Landroid/view/View;I)V");
    }

    /**
     * Together with invokeSuperAddView's null check, a child is added only when the SDK is enabled
     * and the child is non-null.
     */
    static void callSuperAddView(AdComponentView view, View child, int index, ViewGroup.LayoutParams params) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->access$701(Lcom/facebook/ads/internal/api/AdComponentView;Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->access$701(Lcom/facebook/ads/internal/api/AdComponentView;Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V");
        invokeSuperAddView(view, child, index, params);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->access$701(Lcom/facebook/ads/internal/api/AdComponentView;Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V");
    }

    /**
     * Entry point for subclasses. When the SDK is disabled, it returns without attaching, so the
     * field stays null; the overrides never consult the field on that path anyway.
     */
    protected void attachAdComponentViewApi(AdComponentViewApiProvider componentViewApiProvider) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->attachAdComponentViewApi(Lcom/facebook/ads/internal/api/AdComponentViewApiProvider;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->attachAdComponentViewApi(Lcom/facebook/ads/internal/api/AdComponentViewApiProvider;)V");
        attachViewApi(componentViewApiProvider);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->attachAdComponentViewApi(Lcom/facebook/ads/internal/api/AdComponentViewApiProvider;)V");
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onAttachedToWindow() {
        // With the SDK disabled, FrameLayout's version runs directly and no timing starts. With it
        // enabled, applyAttachedToWindow chooses between the api and FrameLayout inside the timed
        // span.
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->onAttachedToWindow()V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.onAttachedToWindow();
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->onAttachedToWindow()V");
        applyAttachedToWindow();
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->onAttachedToWindow()V");
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onDetachedFromWindow() {
        // Same split as onAttachedToWindow. The SDK check runs on each call, so attach and detach
        // can take different paths if the enabled state changes in between.
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->onDetachedFromWindow()V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.onDetachedFromWindow();
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->onDetachedFromWindow()V");
        applyDetachedFromWindow();
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->onDetachedFromWindow()V");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->onMeasure(II)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            // With the SDK disabled the view is collapsed to zero size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The super call lets FrameLayout measure its children first; the 0, 0 that follows
            // replaces only this view's own measured size. For example, an exact 300 px width spec
            // still yields a measured width of 0.
            setMeasuredDimension(0, 0);
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads", "Lcom/facebook/ads/internal/api/AdComponentView;->onMeasure(II)V");
        // Without an api, applyMeasure falls back to FrameLayout, so with the SDK enabled the view
        // measures normally rather than at zero size.
        applyMeasure(widthMeasureSpec, heightMeasureSpec);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->onMeasure(II)V");
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->onVisibilityChanged(Landroid/view/View;I)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.onVisibilityChanged(changedView, visibility);
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->onVisibilityChanged(Landroid/view/View;I)V");
        // The visibility value follows View's constants, VISIBLE, INVISIBLE or GONE, and is passed
        // on without checks.
        applyVisibilityChanged(changedView, visibility);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->onVisibilityChanged(Landroid/view/View;I)V");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->onWindowFocusChanged(Z)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.onWindowFocusChanged(hasWindowFocus);
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->onWindowFocusChanged(Z)V");
        // When an api is attached, FrameLayout's focus handling runs only if the api calls the
        // parent api's onWindowFocusChanged.
        applyWindowFocusChanged(hasWindowFocus);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->onWindowFocusChanged(Z)V");
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        Logger.d("FacebookAudienceNetwork|SafeDK: Execution> Lcom/facebook/ads/internal/api/AdComponentView;->setLayoutParams(Landroid/view/ViewGroup$LayoutParams;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.ads")) {
            super.setLayoutParams(params);
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.ads",
                "Lcom/facebook/ads/internal/api/AdComponentView;->setLayoutParams(Landroid/view/ViewGroup$LayoutParams;)V");
        // Params set while no api is attached go straight to FrameLayout. Later calls are handed
        // to the api instead, even for the same params object.
        applyLayoutParams(params);
        stats.stopMeasure("Lcom/facebook/ads/internal/api/AdComponentView;->setLayoutParams(Landroid/view/ViewGroup$LayoutParams;)V");
    }

    /**
     * The private super methods are the only code here that invokes FrameLayout's versions on
     * behalf of the parent api. Because they are private, outside access goes through the static
     * invokeSuper helpers.
     */
    private void superSetLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Measures the children under FrameLayout's rules and sets this view's measured size from
     * them.
     */
    private void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Records the given width and height as this view's measured size, bypassing any measure
     * logic.
     */
    private void superSetMeasuredDimension(int measuredWidth, int measuredHeight) {
        super.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Runs FrameLayout's attach handling without passing through this class's onAttachedToWindow
     * override.
     */
    private void superOnAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void superOnDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Calls FrameLayout's focus handling directly, so the api sees no second callback.
     */
    private void superOnWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    private void superOnVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Called only with a non-null child, guaranteed by invokeSuperAddView; index and params arrive
     * exactly as the api gave them.
     */
    private void superAddView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }
}
