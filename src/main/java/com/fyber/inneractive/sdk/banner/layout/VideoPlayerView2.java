/*
 * Hosts a video ad player view. The constructor inflates one layout, caches its controls and
 * overlays, and binds a click listener to each control with a per-control target id. Most non-Impl
 * methods are thin wrappers: each logs a trace line, skips the work or returns a fallback such as
 * 0, false or an empty object when DexBridge.isSDKEnabled fails, and otherwise runs the matching
 * Impl method between startMeasure and stopMeasure on the shared StartTimeStats. Measuring flows
 * from onMeasure through onMeasureImpl into currentSize and calls the subclass's updateLayout when
 * that size changes. The last-frame image is fitted against that same currentSize by
 * calculateSizeImpl. ProgressRunnable reads and writes progress, duration and progressRunnable
 * through the static ...Of accessors, and destroy removes that pending callback.
 */
package com.fyber.inneractive.sdk.banner.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.ui.IAsmoothProgressBar;
import com.fyber.inneractive.sdk.util.AdSize;
import com.fyber.inneractive.sdk.util.BitmapBlurer;
import com.fyber.inneractive.sdk.util.BlurOptions;
import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.WeakRefs;
import com.fyber.inneractive.videokit.R;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;

public abstract class VideoPlayerView2 extends BaseVideoView
{

	/**
	 * Size that ParentTextureView forces on itself as an exact measure spec whenever it still has
	 * a parent.
	 */
	AdSize frameSize;
	/**
	 * Size last accepted by onMeasureImpl. It stays 0x0 until a measure pass yields a size, which
	 * setLastFrameBitmapImpl treats as layout not known yet. It is also the container that
	 * resizeLastFrameImpl fits the bitmap into.
	 */
	AdSize currentSize;
	/**
	 * Scratch result reused on every onMeasureImpl pass. It is kept apart from currentSize so that
	 * a change can be found by comparing the two.
	 */
	private AdSize measuredSize;
	/**
	 * These hold -1 until setVideoSizeImpl stores the player's dimensions. The Impl getters return
	 * that -1 as is, while the wrapper getters return 0 when the SDK check fails.
	 */
	protected int videoWidth = -1, videoHeight = -1;
	/**
	 * Set from the isPlayerReady argument of setVideoSizeImpl.
	 */
	boolean isPlaying = false;

	/**
	 * Clickable with target id 7; destroyImpl empties it of all child views.
	 */
	protected ViewGroup textureHost;
	protected ImageView lastFrameView;
	/**
	 * Callback posted on this view's queue. ProgressRunnable re-posts whatever this field holds
	 * every 200 ms and clears it when progress reaches duration; destroyImpl removes it from the
	 * queue and clears it.
	 */
	public Runnable progressRunnable;
	/**
	 * Both use the same unit. ProgressRunnable adds 200 to progress per tick and resets both to 0
	 * once progress >= duration. For example, duration 1000 finishes after five ticks, at 200,
	 * 400, 600, 800 and 1000.
	 */
	public int progress, duration;
	public ImageView muteButton, expandCollapseButton;
	protected TextView callToActionText;
	public TextView remainingTime;
	/**
	 * Receives each new progress value from ProgressRunnable.
	 */
	public IAsmoothProgressBar progressBar;

	protected TextView skipText;
	protected Button endCardPlayButton;
	protected Button endCardCtaButton;
	protected View defaultEndCardOverlay;
	protected ViewGroup endCardOverlay;
	protected View pausedOverlay;
	protected View bufferingOverlay;
	protected View errorOverlay;
	protected View endCardView;

	private boolean ready = false;

	// Logs the SafeDK execution trace of a constructor and returns the shared timing stats.
	private static StartTimeStats traceConstructor( String trace )
	{
		Logger.d( trace );
		return StartTimeStats.getInstance();
	}

	// Like traceConstructor, then logs the trace again and starts the measure when the SDK is enabled.
	private static StartTimeStats beginConstructor( String trace, String measureKey )
	{
		StartTimeStats instance = traceConstructor( trace );
		Logger.d( trace );
		DexBridge.startMeasureIfSDKEnabled( measureKey );
		return instance;
	}

	/**
	 * Innermost constructor, which does the real setup. The marker and stats parameters are never
	 * read; they only give it a distinct signature within the delegation chain.
	 */
	private VideoPlayerView2( Context context, char marker, StartTimeStats stats )
	{
		super( context, '\0' );
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;C)V" );
		// When this returns false the constructor stops here, so every view field and both sizes
		// stay null. The null checks in most Impl methods keep them from failing in that state.
		if ( !DexBridge.startMeasureIfSDKEnabled( "com.inneractive|Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;C)V" ) )
		{
			return;
		}

		IAlog.debug( IAlog.prefix( VideoPlayerView2.this ) + "ctor called" );
		// Both start at 0x0, so the first measure pass that yields a real size differs from
		// currentSize and triggers updateLayout.
		currentSize = new AdSize( 0, 0 );
		measuredSize = new AdSize( 0, 0 );

		// With attachToRoot set to true, inflate returns the root, so view is this player view
		// itself. The background colour and all the lookups below therefore apply to this view.
		final View view = LayoutInflater.from( context ).inflate( R.layout.ia_video_view, this, true );
		view.setBackgroundColor( getResources().getColor( R.color.ia_video_background_color ) );
		lastFrameView = (ImageView) view.findViewById( R.id.ia_iv_last_frame );
		textureHost = (ViewGroup) view.findViewById( R.id.ia_texture_view_host );
		muteButton = (ImageView) view.findViewById( R.id.ia_iv_mute_button );
		callToActionText = (TextView) view.findViewById( R.id.ia_tv_call_to_action );
		expandCollapseButton = (ImageView) view.findViewById( R.id.ia_iv_expand_collapse_button );
		remainingTime = (TextView) view.findViewById( R.id.ia_tv_remaining_time );
		progressBar = (IAsmoothProgressBar) view.findViewById( R.id.ia_video_progressbar );
		defaultEndCardOverlay = view.findViewById( R.id.ia_default_endcard_video_overlay );
		endCardOverlay = (ViewGroup) view.findViewById( R.id.ia_endcard_video_overlay );
		pausedOverlay = view.findViewById( R.id.ia_paused_video_overlay );
		bufferingOverlay = view.findViewById( R.id.ia_buffering_overlay );
		errorOverlay = view.findViewById( R.id.ia_error_overlay );

		skipText = (TextView) view.findViewById( R.id.ia_tv_skip );
		endCardPlayButton = (Button) view.findViewById( R.id.ia_iv_end_card_play_button );
		endCardCtaButton = (Button) view.findViewById( R.id.ia_b_end_card_call_to_action );

		// Each call pairs a control with the target id its listener receives. The call-to-action
		// text and the end-card CTA button share id 3, so the listener cannot tell them apart by
		// id.
		bindClick( muteButton, 1 );
		bindClick( callToActionText, 3 );
		bindClick( endCardCtaButton, 3 );
		bindClick( endCardPlayButton, 2 );
		bindClick( expandCollapseButton, 5 );
		bindClick( textureHost, 7 );
		bindClick( skipText, 6 );

		// Consume click events.
		bindClick( errorOverlay, -1 );
		bindClick( view.findViewById( R.id.ia_default_endcard_video_overlay ), -1 );

		// Makes the view fill a RelativeLayout parent in both directions.
		setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) );
	}

	/**
	 * Link of the constructor chain. The traceConstructor argument runs before the delegated call,
	 * so the trace is logged before any superclass work. The timing named by this signature is
	 * stopped only after the inner constructor returns.
	 */
	private VideoPlayerView2( Context context, char marker )
	{
		this( context, marker, traceConstructor( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;C)V" ) );
		StartTimeStats.getInstance().stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;C)V" );
	}

	/**
	 * Only forwards to the char-marker link; the stats argument from the byte link is dropped.
	 */
	private VideoPlayerView2( Context context, byte marker, StartTimeStats stats )
	{
		this( context, '\0' );
	}

	/**
	 * Logs and starts timing for this signature through beginConstructor before delegating. It
	 * stops that timing after the whole inner chain has finished.
	 */
	private VideoPlayerView2( Context context, byte marker )
	{
		this( context, marker, beginConstructor( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;B)V",
				"com.inneractive|Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;B)V" ) );
		StartTimeStats.getInstance().stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;B)V" );
	}

	/**
	 * Reached from the public constructor; it converts the call into the byte-marker link with
	 * marker 0.
	 */
	private VideoPlayerView2( Context context, StartTimeStats stats )
	{
		this( context, (byte) 0 );
	}

	/**
	 * When the SDK check fails no listener is attached, so the control does nothing when clicked.
	 * Otherwise the binding runs inside a timing measure.
	 */
	private void bindClick( View view, int target )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(Landroid/view/View;I)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->a(Landroid/view/View;I)V" );
		bindClickImpl( view, target );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(Landroid/view/View;I)V" );
	}

	public ViewGroup getTextureHostImpl()
	{
		return textureHost;
	}

	@SuppressWarnings ( "unused" )
	public void setVideoSizeImpl( int videoWidth, int videoHeight, boolean isPlayerReady )
	{
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.isPlaying = isPlayerReady;
	}

	/**
	 * Called by onMeasureImpl each time the size held in currentSize changes, so implementations
	 * can adapt to the new size. It runs during a measure pass.
	 */
	public abstract void updateLayout();

	public void setLastFrameVisibleImpl( boolean isVisible )
	{
		if ( lastFrameView != null )
		{
			// Uses GONE for the image, unlike the INVISIBLE used by the control toggles, so hiding
			// it also frees its layout space.
			lastFrameView.setVisibility( isVisible ? View.VISIBLE : View.GONE );
		}
	}

	public void setMuteButtonVisibleImpl( boolean isVisible )
	{
		if ( muteButton != null )
		{
			// INVISIBLE keeps the button's layout space, so neighbouring views do not move when it
			// toggles.
			muteButton.setVisibility( isVisible ? View.VISIBLE : View.INVISIBLE );
		}
	}

	public void setMuteButtonStateImpl( boolean selected )
	{
			muteButton.setSelected( selected );
	}

	public void setCallToActionVisibleImpl( boolean isVisible )
	{
		if ( callToActionText != null )
		{
			callToActionText.setVisibility( isVisible ? View.VISIBLE : View.INVISIBLE );
		}
	}

	public void setProgressBarVisibleImpl( boolean isVisible )
	{
		if ( progressBar != null )
		{
			progressBar.setVisibility( isVisible ? VISIBLE : INVISIBLE );
		}
	}

	public void setRemainingTimeVisibleImpl( boolean isVisible )
	{
		if ( remainingTime != null )
		{
			remainingTime.setVisibility( isVisible ? VISIBLE : INVISIBLE );
		}
	}

	public void showExpandCollapseButtonImpl()
	{
		if ( expandCollapseButton != null )
		{
			expandCollapseButton.setVisibility( VISIBLE );
			expandCollapseButton.setSelected( true );
		}
	}

	public void setSkipVisibleImpl( boolean isVisible )
	{
		if ( skipText != null )
		{
			skipText.setVisibility( isVisible ? View.VISIBLE : View.INVISIBLE );
		}
	}

	public void setSkipTextImpl( String text )
	{
		if ( skipText != null )
		{
			skipText.setText( text );
		}
	}

	/**
	 * Only enables the skip text; its visibility is set separately through setSkipVisibleImpl.
	 */
	public void enableSkipImpl()
	{
		if ( skipText != null )
		{
			skipText.setEnabled( true );
		}
	}

	public void setPausedOverlayVisibleImpl( boolean isVisible )
	{
		if ( pausedOverlay != null )
		{
			pausedOverlay.setVisibility( isVisible ? View.VISIBLE : View.GONE );
		}
	}

	public void setEndCardImpl( View endCardView )
	{
		// Stores the view even when it is null, and getEndCardViewImpl returns whatever is stored.
		// The overlay changes only when both the view and endCardOverlay exist.
		this.endCardView = endCardView;
		if ( endCardView != null && endCardOverlay != null )
		{
			// A View can have only one parent, and addView throws if it already has one, so the
			// view is first detached from its current parent.
			final ViewParent parent = endCardView.getParent();
			if ( parent != null && parent instanceof ViewGroup )
			{
				( (ViewGroup) parent ).removeView( endCardView );
			}
			endCardOverlay.setVisibility( VISIBLE );
			if ( endCardView != null )
			{
				// Index 0 puts it first in the overlay's child order, so it is drawn beneath any
				// children already there.
				endCardOverlay.addView( endCardView, 0 );
			}
			// Target id 4 marks clicks on the custom end card.
			bindClick( endCardView, 4 );
		}
	}

	public boolean hasEndCardImpl()
	{
		// True when the default end card is VISIBLE, with INVISIBLE and GONE both counting as
		// absent. It is also true when the custom overlay holds any child, for example after
		// setEndCardImpl has added one.
		return ( ( defaultEndCardOverlay.getVisibility() == View.VISIBLE ) ||
				( endCardOverlay.getChildCount() > 0 ) );
	}

	public View getEndCardViewImpl()
	{
		return endCardView;
	}

	public void setDefaultEndCardVisibleImpl( boolean isVisible, boolean showCta )
	{
		if ( defaultEndCardOverlay != null )
		{
			// The card and its CTA button are toggled independently; for example, (true, false)
			// shows the card without the button.
			defaultEndCardOverlay.setVisibility( isVisible ? View.VISIBLE : View.GONE );
			endCardCtaButton.setVisibility( showCta ? View.VISIBLE : View.GONE );
		}
	}

	public void setLastFrameBitmapImpl( final Bitmap lastFrame )
	{
		// The image is set first. How it is then sized depends on whether a measure pass has
		// already produced a non-zero currentSize.
		IAlog.debug( IAlog.prefix( VideoPlayerView2.this ) + "setLastFrameBitmap - " + lastFrame );

		if ( lastFrameView != null )
		{
			lastFrameView.setImageBitmap( lastFrame );
		}

		// A zero width or height means onMeasureImpl has not accepted a size yet, and fitting
		// against 0x0 gives 0x0 in calculateSizeImpl. The frame therefore stays hidden until a
		// layout with real dimensions happens.
		if ( currentSize.width == 0 || currentSize.height == 0 )
		{
			// Wait for layout so sizes are known
			setLastFrameVisible( false );
			addOnLayoutChangeListener( new OnLayoutChangeListener()
			{
				@Override
				public void onLayoutChange( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
				{
					// The listener ignores layout passes in which this view still has no width or
					// height.
					if ( getWidth() > 0 && getHeight() > 0 )
					{
						setLastFrameVisible( true );
						// Removing the listener keeps later layouts from resizing the frame again.
						// Resizing then goes through resizeLastFrameOf, which adds its own SDK
						// check and timing on top of those in resizeLastFrame.
						removeOnLayoutChangeListener( this );
						resizeLastFrameOf( VideoPlayerView2.this, lastFrame );
					}
				}
			} );
		}
		else
		{
			// The size is already known, so the frame is fitted at once.
			resizeLastFrame( lastFrame );
		}
	}

	/**
	 * A TextureView that, once given a parent player view, measures itself at exactly that
	 * parent's frameSize. It holds the parent only through a WeakReference, so it does not keep
	 * the player view reachable.
	 */
	@TargetApi ( 14 )
	public static final class ParentTextureView extends TextureView
	{

		private WeakReference<VideoPlayerView2> parentRef;

		public ParentTextureView( Context context )
		{
			// Follows the same pattern as the player view's constructors: beginConstructor logs
			// and starts timing before super runs, and the timing stops after the private
			// constructor returns.
			this( context, beginConstructor( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i$a;-><init>(Landroid/content/Context;)V",
					"com.inneractive|Lcom/fyber/inneractive/sdk/g/e/i$a;-><init>(Landroid/content/Context;)V" ) );
			StartTimeStats.getInstance().stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i$a;-><init>(Landroid/content/Context;)V" );
		}

		private ParentTextureView( Context context, StartTimeStats stats )
		{
			super( context );
		}

		public void setParentImpl( VideoPlayerView2 parent )
		{
			// Replaces any earlier parent reference.
			this.parentRef = new WeakReference<VideoPlayerView2>( parent );
		}

		public final void setParent( VideoPlayerView2 parent )
		{
			Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i$a;->setParent(Lcom/fyber/inneractive/sdk/g/e/i;)V" );
			// When the SDK check fails the parent is never stored, so onMeasureImpl keeps whatever
			// reference it had before.
			if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
			{
				return;
			}
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure( "com.inneractive",
					"Lcom/fyber/inneractive/sdk/g/e/i$a;->setParent(Lcom/fyber/inneractive/sdk/g/e/i;)V" );
			setParentImpl( parent );
			instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i$a;->setParent(Lcom/fyber/inneractive/sdk/g/e/i;)V" );
		}

		protected void onMeasureImpl( int widthMeasureSpec, int heightMeasureSpec )
		{
			// When WeakRefs.get yields no parent, the incoming specs pass through unchanged.
			// Otherwise both are replaced by EXACTLY specs from parent.frameSize, so a 640x360
			// frameSize forces 640x360 whatever the container offered.
			VideoPlayerView2 parent = WeakRefs.get( parentRef );
			if ( parent != null )
			{
				widthMeasureSpec = MeasureSpec.makeMeasureSpec( parent.frameSize.width, MeasureSpec.EXACTLY );
				heightMeasureSpec = MeasureSpec.makeMeasureSpec( parent.frameSize.height, MeasureSpec.EXACTLY );
			}
			super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		}

		@Override
		protected final void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
		{
			Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i$a;->onMeasure(II)V" );
			// When the check fails the normal measure still runs, which meets Android's rule that
			// onMeasure must set a measured dimension. The result is then overridden to 0x0, so
			// the view takes no space.
			if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
			{
				super.onMeasure( widthMeasureSpec, heightMeasureSpec );
				setMeasuredDimension( 0, 0 );
				return;
			}
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i$a;->onMeasure(II)V" );
			onMeasureImpl( widthMeasureSpec, heightMeasureSpec );
			instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i$a;->onMeasure(II)V" );
		}
	}

	protected void calculateSizeImpl( AdSize adSize, int inWidth, int inHeight, int containerWidth, int containerHeight )
	{
		// The result is written into adSize. A source with a non-positive width or height leaves
		// adSize equal to the container.
		int width = containerWidth;
		int height = containerHeight;
		if ( inWidth > 0 && inHeight > 0 )
		{
			// Width over height, so a 1920x1080 source gives about 1.777.
			float ratio = (float) inWidth / (float) inHeight;
			// Square units keep the container height and derive the width from the ratio, which
			// can exceed the container. For example, 1920x1080 in 300x300 gives 533x300 after the
			// int cast truncates.
			if ( displayType == UnitDisplayType.SQUARE )
			{
				width = (int) ( height * ratio );
			}
			else
			{
				if ( Math.abs( ratio - ( 16f / 9f ) ) < 0.1f )
				{
					//The video's aspect ratio is very close to 16:9.
				}
				else if ( Math.abs( ratio - ( 4f / 3f ) ) < 0.1f )
				{
					//The video's aspect ratio is very close to 4:3.
				}

				//make the video not be blown too much - only up to 10x
				float scaleFactor = Math.min( containerWidth / (float) inWidth, 10.0f );
				// Other units first scale to the container width, capped at 10x. For example,
				// 1920x1080 into 1080x1920 scales by 0.5625 to a height of 607.5. That height
				// fits, so the result is 1080x607.
				float scaledHeight = inHeight * scaleFactor;
				// Strictly greater: when the scaled height does not fit, the source is fitted to
				// the container height instead. For example, 400x200 into 800x300 first gives a
				// height of 400, then rescales by 1.5 to 600x300.
				if ( containerHeight > scaledHeight )
				{
					width = (int) ( inWidth * scaleFactor );
					height = (int) ( scaledHeight );
				}
				else
				{
					// This fit is also capped at 10x. For example, 64x36 in 1080x1920 uses 10
					// instead of 16.875 in the width fit and ends at 640x360, smaller than the
					// container on both sides.
					scaleFactor = Math.min( containerHeight / (float) inHeight, 10.0f );
					float scaledWidth = inWidth * scaleFactor;
					width = (int) ( scaledWidth );
					height = (int) ( inHeight * scaleFactor );
				}
			}
		}
		// Always written, including the fallback to the container size.
		adSize.width = width;
		adSize.height = height;
	}

	private void resizeLastFrameImpl( Bitmap lastFrame )
	{
		// A null bitmap is ignored. Otherwise the bitmap's own dimensions are fitted into
		// currentSize with the same rules as the video, and the result becomes lastFrameView's
		// layout width and height.
		if ( lastFrame != null )
		{
			// This local shadows the frameSize field that ParentTextureView reads; that field is
			// not changed here.
			AdSize frameSize = new AdSize( 0, 0 );
			measureContent( frameSize, lastFrame.getWidth(), lastFrame.getHeight(), currentSize.width, currentSize.height );
			if ( lastFrameView != null )
			{
				// The layout params are edited in place, so the new size takes effect on the next
				// layout pass.
				lastFrameView.getLayoutParams().width = frameSize.width;
				lastFrameView.getLayoutParams().height = frameSize.height;
			}
		}
	}

	private void resizeLastFrame( Bitmap lastFrame )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(Landroid/graphics/Bitmap;)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->a(Landroid/graphics/Bitmap;)V" );
		resizeLastFrameImpl( lastFrame );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(Landroid/graphics/Bitmap;)V" );
	}

	public void setLastFrameBitmapBlurredImpl( Bitmap lastFrameScaled )
	{
		// Nothing happens when either the view or the bitmap is null. The blurred copy has the
		// bitmap's own size and a radius of 20. Unlike setLastFrameBitmapImpl, this does not
		// resize lastFrameView or change its visibility.
		if ( lastFrameView != null && lastFrameScaled != null )
		{
			BlurOptions blurOptions = new BlurOptions();
			blurOptions.radius = 20;
			blurOptions.sampling = 1;
			blurOptions.width = lastFrameScaled.getWidth();
			blurOptions.height = lastFrameScaled.getHeight();

			lastFrameView.setImageBitmap( BitmapBlurer.blur( getContext(), lastFrameScaled, blurOptions ) );
		}
	}

	public void setBufferingVisibleImpl( boolean isVisible )
	{
		if ( bufferingOverlay != null )
		{
			bufferingOverlay.setVisibility( isVisible ? View.VISIBLE : View.GONE );
		}
	}

	public void setErrorVisibleImpl( boolean isVisible )
	{
		if ( errorOverlay != null )
		{
			errorOverlay.setVisibility( isVisible ? View.VISIBLE : View.GONE );
		}
	}

	public int getVideoWidthImpl()
	{
		return videoWidth;
	}

	public int getVideoHeightImpl()
	{
		return videoHeight;
	}

	public void setRemainingTimeImpl( String text )
	{
		if ( remainingTime != null )
		{
			remainingTime.setText( text );
		}
	}

	public void destroyImpl()
	{
		// Superclass teardown runs first. Then the queued progress tick is removed, which ends the
		// 200 ms ProgressRunnable loop, and the texture host's children are cleared.
		super.destroy();
		IAlog.debug( IAlog.prefix( VideoPlayerView2.this ) + "destroyed called" );

		if ( progressRunnable != null )
		{
			removeCallbacks( progressRunnable );
			progressRunnable = null;
		}

		if ( textureHost != null )
		{
			textureHost.removeAllViews();
		}
	}

	// The target id tells the click listener which control was clicked.
	private void bindClickImpl( View view, int target )
	{
		//noinspection ConstantConditions
		if ( view != null )
		{
			// A null view, such as one that findViewById did not find, is skipped. Setting a
			// listener replaces any earlier one and makes the view clickable. That lets even the
			// -1 bindings take clicks, so those clicks do not reach the views beneath them.
			view.setOnClickListener( new ControlClickListener( VideoPlayerView2.this, target ) );
		}
	}

	/**
	 * Forces an exact size from measureContent when it gives a positive one. Otherwise it
	 * adopts the parent's suggested size.
	 */
	protected void onMeasureImpl( int widthMeasureSpec, int heightMeasureSpec )
	{

		// Which size was recommended by parent?
		final int parentWidth = MeasureSpec.getSize( widthMeasureSpec );
		final int parentHeight = MeasureSpec.getSize( heightMeasureSpec );

		// measureContent fills measuredSize from the parent's suggested width and height. The mode
		// of each spec is dropped, so AT_MOST, EXACTLY and UNSPECIFIED sizes are all treated
		// alike.
		measureContent( measuredSize, parentWidth, parentHeight );

		// Both dimensions must be positive; for example, 1080x0 falls through to the parent's
		// size.
		if ( measuredSize.width > 0 && measuredSize.height > 0 )
		{
			widthMeasureSpec = MeasureSpec.makeMeasureSpec( measuredSize.width, MeasureSpec.EXACTLY );
			heightMeasureSpec = MeasureSpec.makeMeasureSpec( measuredSize.height, MeasureSpec.EXACTLY );
		}
		else
		{
			// Copying the parent's sizes gives currentSize a usable value even when measureContent
			// produces none. In that case the incoming specs are passed on unchanged.
			measuredSize.width = parentWidth;
			measuredSize.height = parentHeight;
		}

		// updateLayout runs only when the accepted size changes, not on every pass. currentSize is
		// copied field by field because measuredSize is reused; sharing one object would make this
		// comparison always equal.
		if ( !currentSize.equals( measuredSize ) )
		{
			// We have a new recommended Layout Size
			currentSize.width = measuredSize.width;
			currentSize.height = measuredSize.height;
			updateLayout();
		}

		// Calling the superclass with the possibly replaced specs records the measured dimension,
		// as Android requires.
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
	}

	@Override
	public final void destroy()
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a()V" );
		// When the check fails only the superclass teardown runs. The progress callback and the
		// texture host are handled only by destroyImpl.
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			super.destroy();
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->a()V" );
		destroyImpl();
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a()V" );
	}

	/**
	 * Create a new VideoPlayerView.
	 *
	 * @param context the context
	 */
	public VideoPlayerView2( Context context )
	{
		// Starts the delegation chain. It runs (Context, StartTimeStats), then (Context, byte),
		// then (Context, byte, StartTimeStats), then (Context, char), and finally (Context, char,
		// StartTimeStats), which does the setup. Each link evaluates its helper inside this(...),
		// which Java runs before the delegated constructor, and stops its own timing afterwards,
		// so inner timings stop before outer ones.
		this( context, beginConstructor( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;)V",
				"com.inneractive|Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;)V" ) );
		StartTimeStats.getInstance().stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;-><init>(Landroid/content/Context;)V" );
	}

	public final void setVideoSize( int videoWidth, int videoHeight, boolean isPlayerReady )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(IIZ)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->a(IIZ)V" );
		setVideoSizeImpl( videoWidth, videoHeight, isPlayerReady );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(IIZ)V" );
	}

	public final void setEndCard( View endCardView )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(Landroid/view/View;)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->a(Landroid/view/View;)V" );
		setEndCardImpl( endCardView );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(Landroid/view/View;)V" );
	}

	protected final void measureContent( AdSize adSize, int inWidth, int inHeight, int containerWidth, int containerHeight )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/util/ah;IIII)V" );
		// When the check fails, adSize is left untouched, so the caller keeps whatever values were
		// already in it.
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/util/ah;IIII)V" );
		calculateSizeImpl( adSize, inWidth, inHeight, containerWidth, containerHeight );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/util/ah;IIII)V" );
	}

	/**
	 * setLastFrameBitmapImpl and its layout listener toggle the frame through this wrapper, so
	 * with the check off the frame's visibility never changes.
	 */
	public final void setLastFrameVisible( boolean isVisible )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->a(Z)V" );
		setLastFrameVisibleImpl( isVisible );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(Z)V" );
	}

	public final void setDefaultEndCardVisible( boolean isVisible, boolean showCta )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(ZZ)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->a(ZZ)V" );
		setDefaultEndCardVisibleImpl( isVisible, showCta );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(ZZ)V" );
	}

	public final void setMuteButtonVisible( boolean isVisible )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->b(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->b(Z)V" );
		setMuteButtonVisibleImpl( isVisible );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->b(Z)V" );
	}

	public final void setCallToActionVisible( boolean isVisible )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->c(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->c(Z)V" );
		setCallToActionVisibleImpl( isVisible );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->c(Z)V" );
	}

	public final void setProgressBarVisible( boolean isVisible )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->d(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->d(Z)V" );
		setProgressBarVisibleImpl( isVisible );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->d(Z)V" );
	}

	public final void showExpandCollapseButton()
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->e()V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->e()V" );
		showExpandCollapseButtonImpl();
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->e()V" );
	}

	public final void setRemainingTimeVisible( boolean isVisible )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->e(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->e(Z)V" );
		setRemainingTimeVisibleImpl( isVisible );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->e(Z)V" );
	}

	public final void enableSkip()
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->f()V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->f()V" );
		enableSkipImpl();
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->f()V" );
	}

	public final void setSkipVisible( boolean isVisible )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->f(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->f(Z)V" );
		setSkipVisibleImpl( isVisible );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->f(Z)V" );
	}

	public final void setPausedOverlayVisible( boolean isVisible )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->g(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->g(Z)V" );
		setPausedOverlayVisibleImpl( isVisible );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->g(Z)V" );
	}

	public final boolean hasEndCard()
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->g()Z" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// Returns false when the check fails, whatever the overlays actually hold.
			return false;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->g()Z" );
		boolean hasEndCard = hasEndCardImpl();
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->g()Z" );
		return hasEndCard;
	}

	public View getEndCardView()
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->getEndCardView()Landroid/view/View;" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// The fallback is a fresh, empty View built from the SafeDK application context.
			// Callers therefore get a non-null view that is not the stored end card.
			return new View( SafeDK.getInstance().getApplicationContext() );
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->getEndCardView()Landroid/view/View;" );
		View view = getEndCardViewImpl();
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->getEndCardView()Landroid/view/View;" );
		return view;
	}

	public ViewGroup getTextureHost()
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->getTextureHost()Landroid/view/ViewGroup;" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// The fallback is whatever DexBridge.generateEmptyObject builds, not the real texture
			// host.
			return (ViewGroup) DexBridge.generateEmptyObject( "Landroid/view/ViewGroup;" );
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->getTextureHost()Landroid/view/ViewGroup;" );
		ViewGroup group = getTextureHostImpl();
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->getTextureHost()Landroid/view/ViewGroup;" );
		return group;
	}

	public int getVideoHeight()
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->getVideoHeight()I" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// Returns 0 when the check fails, which differs from the -1 the field holds before
			// setVideoSize.
			return 0;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->getVideoHeight()I" );
		int height = getVideoHeightImpl();
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->getVideoHeight()I" );
		return height;
	}

	public int getVideoWidth()
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->getVideoWidth()I" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return 0;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->getVideoWidth()I" );
		int width = getVideoWidthImpl();
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->getVideoWidth()I" );
		return width;
	}

	public final void setBufferingVisible( boolean isVisible )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->h(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->h(Z)V" );
		setBufferingVisibleImpl( isVisible );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->h(Z)V" );
	}

	public final void setErrorVisible( boolean isVisible )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->i(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->i(Z)V" );
		setErrorVisibleImpl( isVisible );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->i(Z)V" );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->onMeasure(II)V" );
		// Same fallback as ParentTextureView: the normal measure runs and is then overridden to
		// 0x0.
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			super.onMeasure( widthMeasureSpec, heightMeasureSpec );
			setMeasuredDimension( 0, 0 );
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->onMeasure(II)V" );
		onMeasureImpl( widthMeasureSpec, heightMeasureSpec );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->onMeasure(II)V" );
	}

	public void setLastFrameBitmap( Bitmap lastFrame )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->setLastFrameBitmap(Landroid/graphics/Bitmap;)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// With the check off, the bitmap is never applied, so lastFrameView keeps its previous
			// image.
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->setLastFrameBitmap(Landroid/graphics/Bitmap;)V" );
		setLastFrameBitmapImpl( lastFrame );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->setLastFrameBitmap(Landroid/graphics/Bitmap;)V" );
	}

	public void setLastFrameBitmapBlurred( Bitmap lastFrameScaled )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->setLastFrameBitmapBlurred(Landroid/graphics/Bitmap;)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->setLastFrameBitmapBlurred(Landroid/graphics/Bitmap;)V" );
		setLastFrameBitmapBlurredImpl( lastFrameScaled );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->setLastFrameBitmapBlurred(Landroid/graphics/Bitmap;)V" );
	}

	public void setMuteButtonState( boolean selected )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->setMuteButtonState(Z)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->setMuteButtonState(Z)V" );
		setMuteButtonStateImpl( selected );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->setMuteButtonState(Z)V" );
	}

	public void setRemainingTime( String text )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->setRemainingTime(Ljava/lang/String;)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->setRemainingTime(Ljava/lang/String;)V" );
		setRemainingTimeImpl( text );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->setRemainingTime(Ljava/lang/String;)V" );
	}

	public void setSkipText( String text )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->setSkipText(Ljava/lang/String;)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive", "Lcom/fyber/inneractive/sdk/g/e/i;->setSkipText(Ljava/lang/String;)V" );
		setSkipTextImpl( text );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->setSkipText(Ljava/lang/String;)V" );
	}

	/**
	 * These static accessors give ProgressRunnable and the layout listener access to private
	 * state. Each has a matching ...Of wrapper that adds the SDK check and timing.
	 */
	static int progressOfImpl( VideoPlayerView2 view )
	{
		return view.progress;
	}

	/**
	 * Returns the value it wrote, like an assignment expression does.
	 */
	static int setProgressOfImpl( VideoPlayerView2 view, int value )
	{
		view.progress = value;
		return value;
	}

	static void resizeLastFrameOfImpl( VideoPlayerView2 view, Bitmap lastFrame )
	{
		view.resizeLastFrame( lastFrame );
	}

	static int durationOfImpl( VideoPlayerView2 view )
	{
		return view.duration;
	}

	/**
	 * Returns null, the value now stored in the field.
	 */
	static Runnable clearProgressRunnableOfImpl( VideoPlayerView2 view )
	{
		view.progressRunnable = null;
		return null;
	}

	/**
	 * Returns 0, the value now stored in the field.
	 */
	static int resetDurationOfImpl( VideoPlayerView2 view )
	{
		view.duration = 0;
		return 0;
	}

	static Runnable progressRunnableOfImpl( VideoPlayerView2 view )
	{
		return view.progressRunnable;
	}

	static int progressOf( VideoPlayerView2 view )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/g/e/i;)I" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// With the check off progress reads as 0, so ProgressRunnable's setProgressOf call
			// computes 200 whatever the real progress is.
			return 0;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/g/e/i;)I" );
		int result = progressOfImpl( view );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/g/e/i;)I" );
		return result;
	}

	static int setProgressOf( VideoPlayerView2 view, int value )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/g/e/i;I)I" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// With the check off nothing is written and 0 is returned.
			return 0;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/g/e/i;I)I" );
		int result = setProgressOfImpl( view, value );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/g/e/i;I)I" );
		return result;
	}

	/**
	 * Entry point for the one-shot layout listener. It adds the check and timing, and
	 * resizeLastFrame then adds another round of both.
	 */
	static void resizeLastFrameOf( VideoPlayerView2 view, Bitmap lastFrame )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/g/e/i;Landroid/graphics/Bitmap;)V" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/g/e/i;Landroid/graphics/Bitmap;)V" );
		resizeLastFrameOfImpl( view, lastFrame );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->a(Lcom/fyber/inneractive/sdk/g/e/i;Landroid/graphics/Bitmap;)V" );
	}

	static int durationOf( VideoPlayerView2 view )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->b(Lcom/fyber/inneractive/sdk/g/e/i;)I" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// progressOf and this method both return 0 when the check fails, so ProgressRunnable's
			// progress >= duration test becomes 0 >= 0 and its loop ends on that tick.
			return 0;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->b(Lcom/fyber/inneractive/sdk/g/e/i;)I" );
		int result = durationOfImpl( view );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->b(Lcom/fyber/inneractive/sdk/g/e/i;)I" );
		return result;
	}

	static Runnable clearProgressRunnableOf( VideoPlayerView2 view )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->c(Lcom/fyber/inneractive/sdk/g/e/i;)Ljava/lang/Runnable;" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// The fallback is an empty Runnable object, and the field itself is left unchanged.
			return (Runnable) DexBridge.generateEmptyObject( "Ljava/lang/Runnable;" );
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->c(Lcom/fyber/inneractive/sdk/g/e/i;)Ljava/lang/Runnable;" );
		Runnable runnable = clearProgressRunnableOfImpl( view );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->c(Lcom/fyber/inneractive/sdk/g/e/i;)Ljava/lang/Runnable;" );
		return runnable;
	}

	static int resetDurationOf( VideoPlayerView2 view )
	{
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->d(Lcom/fyber/inneractive/sdk/g/e/i;)I" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			// With the check off, duration keeps its current value.
			return 0;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->d(Lcom/fyber/inneractive/sdk/g/e/i;)I" );
		int result = resetDurationOfImpl( view );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->d(Lcom/fyber/inneractive/sdk/g/e/i;)I" );
		return result;
	}

	static Runnable progressRunnableOf( VideoPlayerView2 view )
	{
		// ProgressRunnable re-posts whatever this returns. It keeps ticking only while this field
		// still holds a runnable, and whichever runnable the field holds is the one that gets
		// posted.
		Logger.d( "Inneractive|SafeDK: Execution> Lcom/fyber/inneractive/sdk/g/e/i;->e(Lcom/fyber/inneractive/sdk/g/e/i;)Ljava/lang/Runnable;" );
		if ( !DexBridge.isSDKEnabled( "com.inneractive" ) )
		{
			return (Runnable) DexBridge.generateEmptyObject( "Ljava/lang/Runnable;" );
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure( "com.inneractive",
				"Lcom/fyber/inneractive/sdk/g/e/i;->e(Lcom/fyber/inneractive/sdk/g/e/i;)Ljava/lang/Runnable;" );
		Runnable runnable = progressRunnableOfImpl( view );
		instance.stopMeasure( "Lcom/fyber/inneractive/sdk/g/e/i;->e(Lcom/fyber/inneractive/sdk/g/e/i;)Ljava/lang/Runnable;" );
		return runnable;
	}
}
