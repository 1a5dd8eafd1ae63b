package com.fyber.inneractive.sdk.banner.layout;

import android.content.Context;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.util.AdSize;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * A video view that sizes its frame from the current container size.
 */
public final class ContainerAdView extends VideoPlayerView2
{
	/**
	 * The StartTimeStats argument is never read. It only lets the public constructor run
	 * logConstructor before this one, and startConstructorMeasure then runs before the superclass
	 * constructor.
	 */
	private ContainerAdView(Context context, StartTimeStats startTimeStats)
	{
		super( startConstructorMeasure( context ) );
	}
	
	public ContainerAdView(Context context) {
		// Construction order is: log, start the measure, run the superclass constructor, then stop
		// the measure on the next line.
		this(context, logConstructor());
		StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/d;-><init>(Landroid/content/Context;)V");
	}

	// the logging has to run before the superclass constructor, so it is done while evaluating the arguments
	private static StartTimeStats logConstructor() {
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/d;-><init>(Landroid/content/Context;)V");
		return StartTimeStats.getInstance();
	}

	private static Context startConstructorMeasure(Context context) {
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/d;-><init>(Landroid/content/Context;)V");
		DexBridge.startMeasureIfSDKEnabled("com.inneractive|Lcom/fyber/inneractive/sdk/g/e/d;-><init>(Landroid/content/Context;)V");
		return context;
	}

	/**
	 * Override the base class, to measure the size of the container
	 */
	@Override
	protected final void measureContent( AdSize out, int currentWidth, int currentHeight )
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/d;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");
		// When the SDK is disabled this returns without writing to out, so out keeps whatever it
		// held before.
		if(!DexBridge.isSDKEnabled("com.inneractive")){return;}StartTimeStats.getInstance().startMeasure("com.inneractive","Lcom/fyber/inneractive/sdk/g/e/d;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");if( displayType == UnitDisplayType.DEFAULT )
		{
			// if we are in video state and playing, we will measure the space required to show that content
			if( isPlaying ) 
			{
				measureContent( out, videoWidth, videoHeight, currentWidth, currentHeight );
				StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/d;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");return;
			}
		}
		
		// Every case except DEFAULT while playing reports 0x0, including SQUARE. The square frame
		// is sized in updateLayout instead.
		out.width = out.height = 0;
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/d;->a(Lcom/fyber/inneractive/sdk/util/ah;II)V");}
	
	/**
	 * This is video view: Update the layout params to match the container, after measuring the content dimensions
	 */
	@Override
	public final void updateLayout()
	{
		Logger.d("Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/d;->d()V");
		// A new zero frame is made on each call, so a size from an earlier layout never carries
		// over.
		if(!DexBridge.isSDKEnabled("com.inneractive")){return;}StartTimeStats.getInstance().startMeasure("com.inneractive","Lcom/fyber/inneractive/sdk/g/e/d;->d()V");frameSize = new AdSize(0,0);
		
		// square displays use a square frame, no wider than the maximum width
		if ( displayType == UnitDisplayType.SQUARE )
		{
			// For example, a 480 px wide container with maxWidth 300 gives a 300x300 frame.
			int squareSize = Math.min( currentSize.width, maxWidth );
			
			// Only the square branch resizes textureHost. Both views are null-checked because
			// either may be absent.
			if( textureHost != null )
			{
				textureHost.getLayoutParams().width = squareSize;
				textureHost.getLayoutParams().height = squareSize;
			}
			if( lastFrameView != null )
			{
				lastFrameView.getLayoutParams().width = squareSize;
				lastFrameView.getLayoutParams().height = squareSize;
			}
			
			measureContent( frameSize, videoWidth, videoHeight, squareSize, squareSize );
		}
		else
		{
			// Outside the square case, the last frame view follows the measured frame, not the
			// container size.
			measureContent( frameSize, videoWidth, videoHeight, currentSize.width, currentSize.height );
			
			if ( lastFrameView != null )
			{
				lastFrameView.getLayoutParams().width = frameSize.width;
				lastFrameView.getLayoutParams().height = frameSize.height;
			}
		}
		
StartTimeStats.getInstance().stopMeasure("Lcom/fyber/inneractive/sdk/g/e/d;->d()V");}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A disabled view still has to set a measured size, so it claims 0x0 and takes no space.
		if(!DexBridge.isSDKEnabled("com.inneractive")){setMeasuredDimension(0, 0); return;}super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
