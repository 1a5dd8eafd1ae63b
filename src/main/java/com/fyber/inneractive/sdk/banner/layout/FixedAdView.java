package com.fyber.inneractive.sdk.banner.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.util.AdSize;

/**
 * Shows ready ad content at the size measureContent gives for its container.
 */
public abstract class FixedAdView extends BaseVideoView
{
	private final AdSize contentSize = new AdSize( 0, 0 );

	protected FixedAdView( Context context, View adContent )
	{
		super( context, '\0' );
		// A view can have only one parent, and addView throws while adContent still has one. So it
		// is detached first.
		ViewGroup parent = (ViewGroup) adContent.getParent();
		if ( parent != null )
		{
			parent.removeView( adContent );
		}
		addView( adContent, new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
	}

	/**
	 * Takes the size measureContent gives when it is positive, else the parent's.
	 */
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		int width = MeasureSpec.getSize( widthMeasureSpec );
		int height = MeasureSpec.getSize( heightMeasureSpec );
		measureContent( contentSize, width, height );
		if ( contentSize.width > 0 && contentSize.height > 0 )
		{
			width = contentSize.width;
			height = contentSize.height;
		}
		// Both sizes are forced to EXACTLY. Children that match the parent then fill this size
		// even when the parent's spec was AT_MOST or UNSPECIFIED.
		super.onMeasure( MeasureSpec.makeMeasureSpec( width, MeasureSpec.EXACTLY ), MeasureSpec.makeMeasureSpec( height, MeasureSpec.EXACTLY ) );
	}
}
