/*
 * Sizes a fixed banner's content by display type: SQUARE and LANDSCAPE scale from the available
 * width capped at maxWidth, less padding on both sides; MRECT is a fixed 300 by 250 dp; any other
 * type is zero. Each method logs and, only when the "com.inneractive" SDK is enabled, brackets its
 * work with StartTimeStats start and stop calls. When disabled, measureContent leaves out
 * untouched and onMeasure reports 0x0.
 */
package com.fyber.inneractive.sdk.banner.layout;

import android.content.Context;
import android.view.View;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.util.AdSize;
import com.fyber.inneractive.sdk.util.DisplayUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * A fixed ad view whose content size follows the unit display type.
 */
public final class ScaledAdView extends FixedAdView
{
	// extra height of landscape content, in pixels
	public static int landscapeOffset;
	
	static {
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/e;-><clinit>()V");
		// The assignment sits inside the enabled check, so landscapeOffset stays 0 if the SDK is
		// disabled when the class loads.
		if(DexBridge.isSDKEnabled("com.inneractive")){StartTimeStats.getInstance().startMeasure("com.inneractive","Lcom/fyber/inneractive/sdk/g/e/e;-><clinit>()V");landscapeOffset = DisplayUtils.dpToPx( 40 );
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/e;-><clinit>()V");}
	}
	
	private ScaledAdView(Context context, View adContent, StartTimeStats startTimeStats)
	{
		super( startConstructorMeasure( context ), adContent );
	}
	
	/**
	 * logConstructor runs as an argument, then startConstructorMeasure runs inside the super call,
	 * so both happen before FixedAdView's constructor; the stop call here ends that timing.
	 */
	public ScaledAdView (final Context context, final View adContent) {
		this(context, adContent, logConstructor());
		StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/e;-><init>(Landroid/content/Context;Landroid/view/View;)V");
	}

	// the logging has to run before the superclass constructor, so it is done while evaluating the arguments
	private static StartTimeStats logConstructor() {
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/e;-><init>(Landroid/content/Context;Landroid/view/View;)V");
		return StartTimeStats.getInstance();
	}

	private static Context startConstructorMeasure(Context context) {
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/e;-><init>(Landroid/content/Context;Landroid/view/View;)V");
		DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/g/e/e;-><init>(Landroid/content/Context;Landroid/view/View;)V");
		return context;
	}
	
	/**
	 * Measure the banner content and return it in pixels
	 */
	@Override
	protected final void measureContent(AdSize out, int currentWidth, int currentHeight)
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/e;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");
		if(!DexBridge.isSDKEnabled("com.inneractive")){return;}StartTimeStats.getInstance().startMeasure("com.inneractive","Lcom/fyber/inneractive/sdk/g/e/e;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");if ( displayType == UnitDisplayType.SQUARE )
		{
			// Example: currentWidth 1080, maxWidth 900, and dpToPx returning 30 for twice the
			// padding gives 870 by 870.
			out.width  = Math.min( currentWidth, maxWidth ) -  DisplayUtils.dpToPx( 2 * SettingsHolder.getSettings().getPadding() );
			out.height = out.width;
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/e;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}
		else if ( displayType == UnitDisplayType.LANDSCAPE )
		{
			out.width  = Math.min( currentWidth, maxWidth ) - DisplayUtils.dpToPx( 2 * SettingsHolder.getSettings().getPadding() );
			// Integer 16:9 from the width, then the fixed offset: width 640 gives 360 plus
			// landscapeOffset.
			out.height = (out.width*9)/16 + landscapeOffset;
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/e;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}
		else if ( displayType == UnitDisplayType.MRECT )
		{
			// Fixed MRECT size, ignoring currentWidth, currentHeight and maxWidth.
			out.width  = DisplayUtils.dpToPx( 300 );
			out.height = DisplayUtils.dpToPx( 250 );
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/e;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}
		else
		{
			// DEFAULT and any other type take no content space.
			out.width = out.height = 0;
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/e;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A disabled SDK collapses the view to 0x0 instead of the superclass measurement.
		if(!DexBridge.isSDKEnabled("com.inneractive")){setMeasuredDimension(0, 0); return;}super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
