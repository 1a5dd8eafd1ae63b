/*
 * Checks MediaView with the SDK switch for "com.facebook.ads" both on and off. When on, each
 * constructor installs one media component child as the ad contents view, and later outside
 * children are dropped. Bring-to-front goes through the component, destroy empties the view, and
 * the media size follows layout. When off, it acts as an empty frame layout that keeps added
 * children and measures to zero. The @After method turns the switch back on because it is static
 * state shared with later tests.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import com.safedk.android.internal.DexBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void enableSdk() {
        DexBridge.setSDKEnabled("com.facebook.ads", true);
    }

    /**
     * Measures with EXACTLY specs and lays out at the measured size, so a view that honours the
     * specs ends up width by height at the origin.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void everyConstructorBuildsAndInitializesTheMediaComponent() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        MediaView[] views = {new MediaView(context), new MediaView(context, attrs),
                new MediaView(context, attrs, 0), new MediaView(context, attrs, 0, 0)};
        for (MediaView view : views) {
            assertNotNull(view.getMediaViewApi());
            // Right after construction the only child is the component's contents view.
            assertEquals(1, view.getChildCount());
            assertSame(view.getChildAt(0), view.getAdContentsView());
        }
    }

    @Test
    public void afterInitializeOutsideChildrenAreDroppedAndTheMediaSizeFollowsLayout() {
        MediaView view = new MediaView(context);
        view.addView(new View(context));
        // Both adds, at the end and at index 0, are dropped, so the count stays at the single
        // contents view.
        view.addView(new View(context), 0);
        assertEquals(1, view.getChildCount());

        layOut(view, 200, 120);
        assertEquals(200, view.getMeasuredWidth());
        // The media size tracks the laid-out 200x120 rather than any fixed value.
        assertEquals(200, view.getMediaWidth());
        assertEquals(120, view.getMediaHeight());
    }

    @Test
    public void bringChildToFrontGoesThroughTheComponentBackToViewGroup() {
        MediaView view = new MediaView(context);
        View content = view.getAdContentsView();
        // Clearing the immutable flag lets the next addView through, giving a second child at
        // index 1.
        MediaView.setImmutableFromParent(view, false);
        View other = new View(context);
        view.addView(other);
        assertSame(other, view.getChildAt(1));

        // bringChildToFront moves content to the last index, behind other, which shows the call
        // reached ViewGroup's own reordering.
        view.bringChildToFront(content);
        assertSame(other, view.getChildAt(0));
        assertSame(content, view.getChildAt(1));
    }

    @Test
    public void destroyReleasesTheContent() {
        MediaView view = new MediaView(context);
        view.destroy();
        assertEquals(0, view.getChildCount());
        assertNull(view.getAdContentsView());
    }

    @Test
    public void switchedOffItIsAPlainFrameLayoutOfNoSize() {
        DexBridge.setSDKEnabled("com.facebook.ads", false);
        MediaView view = new MediaView(context);
        assertEquals(0, view.getChildCount());
        View child = new View(context);
        view.addView(child);
        assertSame(child, view.getChildAt(0));

        layOut(view, 200, 120);
        // With the switch off the view reports 0x0 even under EXACTLY 200x120 specs.
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());
        View contents = view.getAdContentsView();
        assertNull(contents.getParent());
        // When switched off, each call to getAdContentsView returns a different detached view, not
        // a held child.
        assertNotSame(contents, view.getAdContentsView());
        assertEquals(0, view.getMediaWidth());
    }
}
