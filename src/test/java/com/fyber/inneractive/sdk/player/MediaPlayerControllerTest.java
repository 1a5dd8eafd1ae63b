/*
 * Checks MediaPlayerController's two paths against Robolectric's shadow media classes. prepare
 * creates a player, builds a new one after a server-died error and gives up on other errors.
 * fetchFrame extracts a frame on a background thread and posts the result to the main looper. The
 * anonymous subclass records every bitmap passed to setVideoFrame, and the shadow create listener
 * collects each player the controller makes. Together they let tests drive those players'
 * callbacks and count the frames set.
 */
package com.fyber.inneractive.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest {
    private static final String URL = "https://cdn.example/ad.mp4";
    /**
     * 16x9, so the width and height checks below identify this bitmap.
     */
    private final Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
    private final List<Bitmap> framesSet = new ArrayList<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Overriding setVideoFrame counts each frame set while keeping the real behaviour.
     */
    private final MediaPlayerController controller = new MediaPlayerController() {
        @Override
        void setVideoFrame(Bitmap bitmap) {
            framesSet.add(bitmap);
            super.setVideoFrame(bitmap);
        }
    };

    @Before
    public void setUp() {
        // prepared only when the test says so
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, -1));
        // The create listener is static shadow state; each player is recorded in creation order,
        // so index 0 is the first.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Waits for the fetch thread to post its result, then runs it. */
    private static void awaitFetch() throws InterruptedException {
        // Waits up to 400 times 5 ms, about two seconds, while the main looper has nothing queued,
        // then runs whatever the fetch thread posted.
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preparedPlayerIsInstalledWithTheFirstFrameAndALateFetchIsIgnored() throws Exception {
        ShadowMediaMetadataRetriever.addFrame(URL, new HashMap<>(), 0, frame);
        controller.fetchFrame(URL);
        // Waits for the background fetch to fill the request's bitmap before preparing, so the
        // frame is ready but its posted delivery has not run yet.
        for (int i = 0; i < 400 && controller.frameRequest.bitmap == null; i++) {
            Thread.sleep(5);
        }
        controller.prepare(URL);
        // Firing the prepared callback by hand installs the player and clears frameListener.
        players.get(0).invokePreparedListener();
        assertTrue(controller.ready);
        assertNotNull(controller.player);
        assertNull(controller.frameListener);
        awaitFetch();
        // Installing the player set the frame once, and the fetch result delivered afterwards adds
        // nothing, so one entry remains.
        assertEquals(1, framesSet.size());
        assertEquals(16, framesSet.get(0).getWidth());
    }

    @Test
    public void retryableFailurePreparesAgainOtherFailureIsHandled() {
        controller.prepare(URL);
        players.get(0).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        // MEDIA_ERROR_SERVER_DIED makes the controller build a second player on the same data
        // source.
        assertEquals(2, players.size());
        assertEquals(DataSource.toDataSource(URL), players.get(1).getDataSource());
        players.get(1).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // MEDIA_ERROR_UNKNOWN gets no third player; the controller drops its player and stays not
        // ready.
        assertEquals(2, players.size());
        assertFalse(controller.ready);
        assertNull(controller.player);
    }

    @Test
    public void fetchedFrameIsSetFailedFetchSetsNoneAndBothReleaseTheRequest() throws Exception {
        ShadowMediaMetadataRetriever.addFrame(URL, new HashMap<>(), 0, frame);
        controller.fetchFrame(URL);
        awaitFetch();
        // Height 9 confirms the frame is the registered 16x9 bitmap; the request is released once
        // the frame is delivered.
        assertEquals(9, controller.videoFrame.getHeight());
        assertNull(controller.frameRequest);

        controller.videoFrame = null;
        // No frame is registered for this URL, so the fetch fails and no frame is set.
        controller.fetchFrame("https://cdn.example/missing.mp4");
        awaitFetch();
        assertNull(controller.videoFrame);
        assertNull(controller.frameRequest);
        assertNull(controller.frameListener);
    }
}
