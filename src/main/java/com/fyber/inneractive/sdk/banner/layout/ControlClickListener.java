package com.fyber.inneractive.sdk.banner.layout;

import android.view.View;

/**
 * Click listener of one control of a player view: hands the control's id to the listener that
 * the view's owner set.
 */
final class ControlClickListener implements View.OnClickListener
{
	private final VideoPlayerView2 playerView;
	private final int control;

	ControlClickListener( VideoPlayerView2 playerView, int control )
	{
		this.playerView = playerView;
		this.control = control;
	}

	@Override
	public void onClick( View view )
	{
		// Read at click time, not at construction, so a later setControlListener or destroy takes
		// effect for clicks after it.
		BaseVideoView.ControlListener listener = playerView.controlListener;
		if ( listener != null )
		{
			listener.onControlClicked( control );
		}
	}
}
