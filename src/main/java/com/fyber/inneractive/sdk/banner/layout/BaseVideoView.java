package com.fyber.inneractive.sdk.banner.layout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.util.AdSize;

/**
 * Base of the banner ad layouts: holds the unit display type and the maximum width that the
 * layouts size their content by, and hands clicks on the controls to the owner's listener.
 */
public abstract class BaseVideoView extends RelativeLayout
{
	/**
	 * Told which control was clicked; the ids are the ones VideoPlayerView2 binds its controls to.
	 */
	public interface ControlListener
	{
		void onControlClicked( int control );
	}

	/**
	 * Stays DEFAULT until a subclass sets another type.
	 */
	protected UnitDisplayType displayType = UnitDisplayType.DEFAULT;
	// The content is never wider than the screen.
	protected int maxWidth;
	/**
	 * Package-private so ControlClickListener can read it. It is null after destroy, and clicks
	 * are then dropped.
	 */
	ControlListener controlListener;

	protected BaseVideoView( Context context, char marker )
	{
		super( context );
		// The screen width is read once, at construction. It is not updated when the display
		// changes unless a subclass sets it.
		maxWidth = getResources().getDisplayMetrics().widthPixels;
	}

	public void setControlListener( ControlListener listener )
	{
		controlListener = listener;
	}

	/**
	 * Writes the content size for a container of currentWidth x currentHeight into out; a zero
	 * size means the container's size is used.
	 */
	protected abstract void measureContent( AdSize out, int currentWidth, int currentHeight );

	/** Stops handing clicks to the owner. */
	public void destroy()
	{
		controlListener = null;
	}
}
