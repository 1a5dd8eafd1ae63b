/*
 * Checks how AdComponentView hands its framework callbacks to an attached delegate, and how that
 * delegate reaches the plain FrameLayout behaviour through the parent API it gets on attach.
 * Recorder plays the delegate: each override logs an event name and then calls the same method on
 * the parent API, so layout params, measurement and window events still take effect. The other
 * tests show that MediaView already has its delegate, so a second attach throws, and that
 * MediaView passes its listener and video renderer on to its component.
 */
package com.facebook.ads.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.MediaViewVideoRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdComponentViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records each event it gets and hands it on to FrameLayout through the parent API. */
    static class Recorder implements AdComponentViewApi, AdComponentViewApiProvider {
        /**
         * Event names in the order the view delivered them; the first is always "view", from the
         * attach.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Null until onAttachedToView runs; every other override dereferences it, so calling any
         * of them before attach throws.
         */
        AdComponentViewParentApi parent;

        /**
         * Returning itself makes the recorder both the provider and the API it provides.
         */
        @Override public AdComponentViewApi getAdComponentViewApi() { return this; }
        @Override public void onAttachedToView(AdComponentView view, AdComponentViewParentApi parentApi) {
            events.add("view");
            // Keeping the parent API here is what lets the later overrides, and the test itself,
            // call back into FrameLayout.
            parent = parentApi;
        }
        @Override public void setLayoutParams(ViewGroup.LayoutParams params) {
            events.add("params");
            // Forwarding is what lets getLayoutParams return the same object afterwards, as the
            // test checks.
            parent.setLayoutParams(params);
        }
        @Override public void onMeasure(int widthSpec, int heightSpec) {
            events.add("measure");
            // Forwarding lets FrameLayout set the measured size, giving 30x40 for the EXACTLY
            // specs in the test.
            parent.onMeasure(widthSpec, heightSpec);
        }
        @Override public void onVisibilityChanged(View changedView, int visibility) {
            events.add("visibility " + visibility);
            parent.onVisibilityChanged(changedView, visibility);
        }
        @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
            events.add("focus " + hasWindowFocus);
            parent.onWindowFocusChanged(hasWindowFocus);
        }
        @Override public void onAttachedToWindow() {
            events.add("attached");
            parent.onAttachedToWindow();
        }
        @Override public void onDetachedFromWindow() {
            events.add("detached");
            parent.onDetachedFromWindow();
        }
    }

    @Test
    public void attachedDelegateGetsTheEventsAndReachesFrameLayoutThroughTheParentApi() {
        // The anonymous subclass gives a bare instance with only the base class's behaviour.
        AdComponentView view = new AdComponentView(context) { };
        Recorder recorder = new Recorder();
        view.attachAdComponentViewApi(recorder);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(30, 40);
        view.setLayoutParams(params);
        assertSame(params, view.getLayoutParams());
        view.measure(MeasureSpec.makeMeasureSpec(30, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        assertEquals(30, view.getMeasuredWidth());
        assertEquals(40, view.getMeasuredHeight());

        // A real activity's content frame is used so that adding and removing the view attaches it
        // to a window and then detaches it.
        FrameLayout root = Robolectric.buildActivity(Activity.class).setup().get()
                .findViewById(android.R.id.content);
        root.addView(view);
        view.setVisibility(View.INVISIBLE);
        view.onWindowFocusChanged(false);
        root.removeView(view);

        // The attach event must come first; the rest are checked only for presence, not order.
        assertEquals("view", recorder.events.get(0));
        assertTrue(recorder.events.toString(), recorder.events.containsAll(List.of("params", "measure",
                "attached", "visibility " + View.INVISIBLE, "focus false", "detached")));

        View child = new View(context);
        recorder.parent.addView(child, -1, new ViewGroup.LayoutParams(1, 1));
        // The null add must be ignored without throwing, so only the real child is counted.
        recorder.parent.addView(null, -1, null);
        assertEquals(1, view.getChildCount());
        // setMeasuredDimension through the parent API overrides the earlier 30x40 measurement.
        recorder.parent.setMeasuredDimension(7, 9);
        assertEquals(7, view.getMeasuredWidth());
    }

    @Test
    public void aSecondAttachThrowsAndLeavesTheFirstDelegate() {
        MediaView view = new MediaView(context);
        Recorder recorder = new Recorder();
        // MediaView attaches its own component while it is built, so this attach is the second; it
        // must throw without calling the recorder.
        assertThrows(IllegalStateException.class, () -> view.attachAdComponentViewApi(recorder));
        assertEquals(0, recorder.events.size());
    }

    @Test
    public void mediaViewHandsListenerAndRendererToItsComponent() {
        MediaView view = new MediaView(context);
        MediaViewListener listener = new MediaViewListener() { };
        MediaViewVideoRenderer renderer = new MediaViewVideoRenderer(context);
        view.setListener(listener);
        view.setVideoRenderer(renderer);
        // The cast relies on MediaView's API being a MediaViewComponent, whose listener and
        // videoRenderer fields are read directly.
        MediaViewComponent component = (MediaViewComponent) view.getMediaViewApi();
        assertSame(listener, component.listener);
        assertSame(renderer, component.videoRenderer);
    }
}
