/*
 * Checks the video ad layout views. It covers how each display type sizes ResponsiveAdView,
 * ScaledAdView and ContainerAdView in a 300x400 parent, and how measureContent fits a video into a
 * box. It also covers how setters show and hide controls and overlays, how the end card and last
 * frame are installed and sized, how the progress tick advances and stops, and how control clicks
 * reach one listener with an id. setUp gives each test a fresh activity and view. attach puts the
 * view into a window when layout or posted work is needed, and idle advances the main looper so
 * posted and delayed tasks run.
 */
package com.fyber.inneractive.sdk.banner.layout;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.util.AdSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerView2Test {
    private Activity activity;
    /**
     * Recreated before each test, so what one test sets does not carry over.
     */
    private ResponsiveAdView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ResponsiveAdView(activity);
    }

    private static void assertMeasures(View v, int width, int height) {
        // Every measurement uses the same 300x400 EXACTLY parent, so all the expected sizes below
        // are relative to it.
        v.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(400, EXACTLY));
        // Comparing one "WxH" string shows both dimensions in a failure message.
        assertEquals(width + "x" + height, v.getMeasuredWidth() + "x" + v.getMeasuredHeight());
    }

    private void attach(int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        // The view gets fixed layout params in a new root, and setContentView puts that root in
        // the activity's window so layout passes and posted work run.
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task due by then,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void eachSizeViewMeasuresToItsContentSize() {
        // padding 8dp each side at mdpi; parent 300x400
        view.displayType = UnitDisplayType.SQUARE;
        // 300 wide less 16 of padding gives 284, used for both sides.
        assertMeasures(view, 284, 284);
        view.displayType = UnitDisplayType.MRECT;
        // MRECT is a fixed 300x250, which fits in the parent.
        assertMeasures(view, 300, 250);
        view.displayType = UnitDisplayType.DEFAULT;
        assertMeasures(view, 300, 400);

        ScaledAdView scaled = new ScaledAdView(activity, new View(activity));
        scaled.displayType = UnitDisplayType.LANDSCAPE;
        // LANDSCAPE is 284 wide and 284*9/16 = 159 high in integer math, plus 40 more, giving 199;
        // the child gets the full 284 width.
        assertMeasures(scaled, 284, 284 * 9 / 16 + 40);
        assertEquals(284, scaled.getChildAt(0).getMeasuredWidth());

        ContainerAdView container = new ContainerAdView(activity);
        container.setVideoSize(640, 360, false);
        // With the flag false the container fills the parent.
        assertMeasures(container, 300, 400);
        container.setVideoSize(640, 360, true);
        // With the flag true it keeps the video's ratio at full width: 300*360/640 = 168.75, cut
        // to 168.
        assertMeasures(container, 300, 168);
    }

    @Test
    public void videoFitsItsContainerKeepingRatioUpToTenTimes() {
        AdSize out = new AdSize(0, 0);
        // Fitting 16x9 to the 1000x1000 box would give 1000x562, but growth is capped at ten
        // times, so the result is 160x90.
        view.measureContent(out, 16, 9, 1000, 1000);
        assertEquals(new AdSize(160, 90), out);
        // 100x200 in 300x300 is limited by height: scale 1.5 gives 150x300.
        view.measureContent(out, 100, 200, 300, 300);
        assertEquals(new AdSize(150, 300), out);
        // A zero dimension gives the whole box, 300x250.
        view.measureContent(out, 0, 200, 300, 250);
        assertEquals(new AdSize(300, 250), out);
        view.displayType = UnitDisplayType.SQUARE;
        view.measureContent(out, 100, 50, 300, 300);
        // With SQUARE, 100x50 in 300x300 comes out 600x300: the height fills the box and the width
        // keeps the 2:1 ratio past its edge.
        assertEquals(new AdSize(600, 300), out);
    }

    @Test
    public void settersShowAndHideControlsAndOverlays() {
        view.setMuteButtonVisible(false);
        view.setMuteButtonState(true);
        view.setErrorVisible(true);
        view.setPausedOverlayVisible(true);
        view.showExpandCollapseButton();
        view.setSkipText("Skip in 3");
        view.setDefaultEndCardVisible(true, false);
        // setMuteButtonVisible(false) leaves the button INVISIBLE, while setErrorVisible(false)
        // below gives GONE.
        assertEquals(View.INVISIBLE, view.muteButton.getVisibility());
        assertTrue(view.muteButton.isSelected());
        assertEquals(View.VISIBLE, view.errorOverlay.getVisibility());
        assertEquals(View.VISIBLE, view.pausedOverlay.getVisibility());
        assertEquals(View.VISIBLE, view.expandCollapseButton.getVisibility());
        // showExpandCollapseButton also marks the button selected.
        assertTrue(view.expandCollapseButton.isSelected());
        assertEquals("Skip in 3", view.skipText.getText().toString());
        assertEquals(View.VISIBLE, view.defaultEndCardOverlay.getVisibility());
        // With false as the second argument, the overlay shows but the end-card CTA button is
        // GONE.
        assertEquals(View.GONE, view.endCardCtaButton.getVisibility());
        view.setErrorVisible(false);
        view.setCallToActionVisible(false);
        assertEquals(View.GONE, view.errorOverlay.getVisibility());
        // Hiding the call to action gives INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view.callToActionText.getVisibility());
    }

    @Test
    public void endCardGoesUnderTheOverlayAndCounts() {
        assertFalse(view.hasEndCard());
        FrameLayout oldParent = new FrameLayout(activity);
        View other = new View(activity), card = new View(activity);
        oldParent.addView(card);
        // The card must end at index 0 even though the overlay already holds another view.
        view.endCardOverlay.addView(other);
        view.setEndCard(card);
        assertSame(card, view.endCardOverlay.getChildAt(0));
        // The card is taken out of its old parent, since a view can have only one parent.
        assertEquals(0, oldParent.getChildCount());
        assertEquals(View.VISIBLE, view.endCardOverlay.getVisibility());
        assertTrue(view.hasEndCard());
        assertSame(card, view.getEndCardView());
    }

    @Test
    public void lastFrameWaitsForLayoutThenIsSized() {
        Bitmap frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        view.setLastFrameBitmap(frame);
        // Before the view has been laid out, the frame stays GONE.
        assertEquals(View.GONE, view.lastFrameView.getVisibility());
        attach(320, 400);
        idle(100);
        assertEquals(View.VISIBLE, view.lastFrameView.getVisibility());
        // At 320 wide, 160x90 scales to 320x180.
        assertEquals(320, view.lastFrameView.getLayoutParams().width);
        assertEquals(180, view.lastFrameView.getLayoutParams().height);
        // once measured, the frame is sized at once
        view.setLastFrameBitmap(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888));
        // 90x160 in the 320x400 view is limited by height: 400*90/160 = 225 wide.
        assertEquals(225, view.lastFrameView.getLayoutParams().width);
    }

    @Test
    public void blurredLastFrameIsABlurredCopy() {
        Bitmap frame = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 20; x++) {
                frame.setPixel(x, y, Color.WHITE);
            }
        }
        // Columns 0 to 19 of the source are white and the rest black.
        view.setLastFrameBitmapBlurred(frame);
        Bitmap shown = ((BitmapDrawable) view.lastFrameView.getDrawable()).getBitmap();
        // The source pixel is still black, so the blur works on a copy.
        assertEquals(Color.BLACK, frame.getPixel(22, 10));
        // 18 of the 38 pixels within 20 of x=22 are white
        assertEquals(255 * 18 / 38, Color.red(shown.getPixel(22, 10)));
        // Every row of the source is the same, so a bottom-row pixel must match one in row 10.
        assertEquals(Color.red(shown.getPixel(22, 10)), Color.red(shown.getPixel(22, 39)));
    }

    @Test
    public void progressTicksBy200UntilItReachesDurationThenResets() {
        attach(320, 200);
        // Duration and the bar's maximum are set by hand so the runnable has a target to count to.
        view.duration = 600;
        view.progressBar.setMax(600);
        view.progressRunnable = new ProgressRunnable(view);
        view.post(view.progressRunnable);
        idle(10);
        // After 10 ms only the first run has happened, adding one 200 tick.
        assertEquals(200, view.progressBar.getProgress());
        idle(1000);
        // The later ticks reach 600; there the bar keeps showing 600 while progress, duration and
        // the runnable are reset.
        assertEquals(600, view.progressBar.getProgress());
        assertEquals(0, view.progress);
        assertEquals(0, view.duration);
        assertNull(view.progressRunnable);

        // a duration that is not a multiple of 200 ends on the tick that passes it
        view.duration = 500;
        view.progressRunnable = new ProgressRunnable(view);
        view.post(view.progressRunnable);
        // 500 is passed on the tick that reaches 600, and the run ends with the same reset.
        idle(1000);
        assertEquals(0, view.progress);
        assertNull(view.progressRunnable);
    }

    @Test
    public void eachControlClickReachesTheOwnerWithItsId() {
        List<Integer> clicked = new ArrayList<>();
        view.setControlListener(clicked::add);
        View card = new View(activity);
        view.setEndCard(card);
        for (View control : new View[] {view.muteButton, view.endCardPlayButton, view.callToActionText,
                view.endCardCtaButton, card, view.expandCollapseButton, view.skipText, view.textureHost,
                view.errorOverlay}) {
            control.performClick();
        }
        // The call-to-action text and the end-card CTA button both report 3, and the error overlay
        // reports -1.
        assertEquals(List.of(1, 2, 3, 3, 4, 5, 6, 7, -1), clicked);
    }

    @Test
    public void destroyDropsThePendingTickAndTextureViews() {
        attach(320, 200);
        List<Integer> clicked = new ArrayList<>();
        view.setControlListener(clicked::add);
        view.textureHost.addView(new View(activity));
        view.duration = 600;
        view.progressRunnable = new ProgressRunnable(view);
        // The tick is delayed 200 ms so destroy can drop it before it runs.
        view.postDelayed(view.progressRunnable, 200);
        view.destroy();
        idle(1000);
        // Idling past the delay shows the tick never ran: progress stays 0 and the runnable is
        // cleared.
        assertEquals(0, view.progress);
        assertNull(view.progressRunnable);
        assertEquals(0, view.textureHost.getChildCount());
        view.muteButton.performClick();
        // After destroy, clicks no longer reach the listener.
        assertTrue(clicked.isEmpty());
    }
}
