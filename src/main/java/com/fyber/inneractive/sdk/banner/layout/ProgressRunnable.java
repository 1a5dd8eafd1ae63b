package com.fyber.inneractive.sdk.banner.layout;

/**
 * Advances the progress bar by 200 every 200 ms on the player view's queue until progress reaches
 * duration.
 */
public final class ProgressRunnable
		implements Runnable
{
	final VideoPlayerView2 playerView;

	public ProgressRunnable( VideoPlayerView2 playerView )
	{
		this.playerView = playerView;
	}

	@Override
	public final void run()
	{
		VideoPlayerView2.setProgressOf( playerView, VideoPlayerView2.progressOf( playerView ) + 200 );
		playerView.progressBar.setProgress( VideoPlayerView2.progressOf( playerView ) );

		// Stops once progress reaches or passes duration, so any duration ends the loop.
		// On finish, progress and duration are reset to 0.
		if ( VideoPlayerView2.progressOf( playerView ) >= VideoPlayerView2.durationOf( playerView ) )
		{
			VideoPlayerView2.clearProgressRunnableOf( playerView );
			VideoPlayerView2.setProgressOf( playerView, 0 );
			VideoPlayerView2.resetDurationOf( playerView );
		}
		else
		{
			playerView.postDelayed( VideoPlayerView2.progressRunnableOf( playerView ), 200L );
		}
	}
}
