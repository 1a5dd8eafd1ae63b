package com.fyber.inneractive.sdk.banner.layout;

import android.content.Context;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.util.AdSize;
import com.fyber.inneractive.sdk.util.DisplayUtils;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * A view for video ad units.
 */
public final class ResponsiveAdView extends VideoPlayerView2 
{
	/**
	 * The StartTimeStats argument is never read. It only forces logConstructor to run first, then
	 * startConstructorMeasure runs before the superclass constructor.
	 */
	private ResponsiveAdView(Context context, StartTimeStats startTimeStats)
	{
		super( startConstructorMeasure( context ) );
	}
	
	public ResponsiveAdView (final Context context) {
		this(context, logConstructor());
		StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/f;-><init>(Landroid/content/Context;)V");
	}

	// the logging has to run before the superclass constructor, so it is done while evaluating the arguments
	private static StartTimeStats logConstructor() {
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/f;-><init>(Landroid/content/Context;)V");
		return StartTimeStats.getInstance();
	}

	private static Context startConstructorMeasure(Context context) {
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/f;-><init>(Landroid/content/Context;)V");
		DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/g/e/f;-><init>(Landroid/content/Context;)V");
		return context;
	}
	
	/**
	 * Override of the base class method. In this case we must provide the size based on desired ratios, etc, on top of
	 * the determined video sizes.
	 */
	@Override
	protected final void measureContent( AdSize out, int currentWidth, int currentHeight )
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/f;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");
		// When the SDK is disabled this returns without writing to out, and out keeps its old
		// values.
		if(!DexBridge.isSDKEnabled("com.inneractive")){return;}StartTimeStats.getInstance().startMeasure("com.inneractive","Lcom/fyber/inneractive/sdk/g/e/f;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");// nothing to measure into without an output size
		if( out == null )
		{
			StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/f;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");
			return;
		}
		
		// measure the total drawing space
		if ( displayType == UnitDisplayType.SQUARE )
		{
			// Padding is in dp and is taken off both sides. For example, min(400, 360) = 360 with
			// 20 px of total padding gives a 340x340 square.
			out.width  = Math.min( currentWidth, maxWidth ) -  DisplayUtils.dpToPx( 2 * SettingsHolder.getSettings().getPadding() );
			out.height = out.width;
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/f;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}
		else if ( displayType == UnitDisplayType.LANDSCAPE )
		{
			out.width  = Math.min( currentWidth, maxWidth ) - DisplayUtils.dpToPx( 2 * SettingsHolder.getSettings().getPadding() );
			// The height is 16:9 of the width, using integer division: 340 * 9 / 16 = 191.
			out.height = (out.width*9)/16;
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/f;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}
		else if ( displayType == UnitDisplayType.MRECT )
		{
			// MRECT is always 300x250 dp, whatever the container size, maxWidth or padding.
			out.width  = DisplayUtils.dpToPx( 300 );
			out.height = DisplayUtils.dpToPx( 250 );
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/f;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}
		// while playing in default mode, measure from the video size
		else if( displayType == UnitDisplayType.DEFAULT && isPlaying )
		{
			// Only DEFAULT while playing uses the video size. DEFAULT when not playing falls
			// through to 0x0.
			measureContent( out, videoWidth, videoHeight, currentWidth, currentHeight );
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/f;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}
		else
		{
			out.height = out.width = 0;
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/f;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}	
	}
	
	/**
	 * This is video view: Update the layout params to match the container, after measuring the content dimensions
	 */
	@Override
	public final void updateLayout()
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/f;->d()V");
		// A new zero frame is made on each call, so an earlier layout's size is never reused.
		if(!DexBridge.isSDKEnabled("com.inneractive")){return;}StartTimeStats.getInstance().startMeasure("com.inneractive","Lcom/fyber/inneractive/sdk/g/e/f;->d()V");frameSize = new AdSize(0,0);
		
		// square displays use a square frame based on the current width
		if ( displayType == UnitDisplayType.SQUARE )
		{
			if( lastFrameView != null )
			{
				// Here the square is the full current width, not capped by maxWidth, and
				// textureHost is left untouched.
				lastFrameView.getLayoutParams().width = currentSize.width;
				lastFrameView.getLayoutParams().height = currentSize.width;
			}
			measureContent( frameSize, videoWidth, videoHeight, currentSize.width, currentSize.width );
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/f;->d()V");}
		else
		{
			measureContent( frameSize, videoWidth, videoHeight, currentSize.width, currentSize.height );
			
			if( lastFrameView != null )
			{
				lastFrameView.getLayoutParams().width = frameSize.width;
				lastFrameView.getLayoutParams().height = frameSize.height;
			}
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/f;->d()V");}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A disabled view still has to set a measured size, so it claims 0x0 and takes no space.
		if(!DexBridge.isSDKEnabled("com.inneractive")){setMeasuredDimension(0, 0); return;}super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
