/*
 * Drives AppWallAdapter with CampaignEx rows and reads the row views by child position. Child 0 is
 * the icon and child 1 the install button; child 2 is a text group holding the name, a five-star
 * group and the description. One test covers the offset that skips leading campaigns, view
 * recycling, star counts and click reporting. The other serves icons from a MockWebServer and
 * checks that a recycled row does not receive an icon for a URL it no longer shows.
 */
package com.mintegral.msdk.appwall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mintegral.msdk.base.entity.CampaignEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class AppWallAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fills each field the row shows; the description is the name plus " desc" and the size is
     * fixed.
     */
    private static CampaignEx campaign(String name, String icon, double rating) {
        CampaignEx c = new CampaignEx();
        c.setAppName(name);
        c.setIconUrl(icon);
        c.setRating(rating);
        c.setAppDesc(name + " desc");
        c.setSize("3MB");
        return c;
    }

    private static ViewGroup texts(View row) {
        return (ViewGroup) ((ViewGroup) row).getChildAt(2);
    }

    /**
     * Counts the stars whose drawable was created from the filled-star resource, which is looked
     * up by name in the app's package; a star drawn from any other resource counts as empty.
     */
    private int filledStars(View row) {
        int filled = context.getResources().getIdentifier("mintegral_wall_star_filled", "drawable", context.getPackageName());
        ViewGroup stars = (ViewGroup) texts(row).getChildAt(1);
        // Each row must hold exactly five stars.
        assertEquals(5, stars.getChildCount());
        int n = 0;
        for (int i = 0; i < 5; i++) {
            if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == filled) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void rowsStartAfterOffsetAreRecycledAndClickGivesVisiblePosition() {
        List<CampaignEx> campaigns = Arrays.asList(campaign("A", "x", 5), campaign("B", "x", 3.2), campaign("C", "x", 0));
        // With offset 1 the adapter shows campaigns from index 1 on, so three campaigns give two
        // rows and position 0 maps to B.
        AppWallAdapter adapter = new AppWallAdapter(context, campaigns, 1);
        List<Object> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((position, c) -> clicks.addAll(Arrays.asList(position, c)));
        assertEquals(2, adapter.getCount());
        assertEquals(campaigns.get(1), adapter.getItem(0));

        View row = adapter.getView(0, null, null);
        assertEquals("B", ((TextView) texts(row).getChildAt(0)).getText().toString());
        assertEquals("B desc", ((TextView) texts(row).getChildAt(2)).getText().toString());
        assertEquals("INSTALL", ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString());
        // B's rating of 3.2 yields four filled stars, more than truncating would give; C's rating
        // of 0 yields none below.
        assertEquals(4, filledStars(row));
        row.performClick();
        // The listener gets the visible position 0, not the list index 1, along with the campaign.
        assertEquals(Arrays.asList(0, campaigns.get(1)), clicks);

        // Passing the row back as convertView must return that same view, rebound to C.
        assertEquals(row, adapter.getView(1, row, null));
        assertEquals("C", ((TextView) texts(row).getChildAt(0)).getText().toString());
        assertEquals(0, filledStars(row));
    }

    @Test
    public void iconIsSetOnlyWhileTheRowStillWantsItsUrl() throws Exception {
        // A 3 by 2 PNG; only its width is checked later.
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // MockWebServer serves queued responses in the order requests arrive: PNG, then 404, then
        // PNG again.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        String icon = server.url("/icon.png").toString();
        AppWallAdapter adapter = new AppWallAdapter(context,
                Arrays.asList(campaign("A", icon, 1), campaign("B", server.url("/gone.png").toString(), 1)), 0);

        // The row first asks for A's icon and is then reused for B, whose URL answers 404; a new
        // row then asks for A again.
        View recycled = adapter.getView(0, null, null);
        adapter.getView(1, recycled, null);
        View fresh = adapter.getView(0, null, null);
        // the loader answers in order, so once the fresh row has its icon the stale answer came too
        for (int i = 0; i < 500 && icon(fresh) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon(fresh));
        assertEquals(3, icon(fresh).getWidth());
        // The recycled row stays without an icon even though A's first answer was a valid image,
        // because the row now shows B's URL.
        assertNull(icon(recycled));
    }

    /**
     * Reads the bitmap of the icon view at child 0; the polling loop and the asserts treat a null
     * bitmap as no icon yet.
     */
    private static Bitmap icon(View row) {
        return ((BitmapDrawable) ((ImageView) ((ViewGroup) row).getChildAt(0)).getDrawable()).getBitmap();
    }
}
