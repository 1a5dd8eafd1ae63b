/*
 * Checks the game activity against its player under Robolectric. Launching unpacks the bundled
 * data into the files directory and leaves the player focused and resumed. Lifecycle calls reach
 * the player in order, and only a critical memory trim is passed on as lowMemory. A multiple-key
 * event is forwarded, launch stats mark the span from create to start, and each start sends one
 * request. The player keeps a record of the calls it gets, which several tests read to check what
 * arrived and in what order.
 */
package com.braritix.armyclash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.view.KeyEvent;

import com.example.utils.UnzipAssets;
import com.safedk.android.analytics.StartTimeStats;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import utils.gamebox.req.ProtocolBase;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void launchReleasesDataAndShowsStartedPlayer() throws Exception {
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        File game = new File(activity.getFilesDir(), "data/game.txt");
        assertTrue(Files.readString(game.toPath()).startsWith("name=Army Clash"));
        assertTrue(new File(activity.getFilesDir(), "data/levels.txt").isFile());
        UnityPlayer player = activity.mUnityPlayer;
        // Comparing against the view that holds focus in the window checks that the player itself
        // is focused after launch.
        assertSame(player, activity.findViewById(android.R.id.content).getRootView().findFocus());
        assertEquals(UnityPlayer.State.RESUMED, player.getState());
        // The test passes only if releasing an archive named missing.zip returns without throwing.
        UnzipAssets.releaseData(activity, "missing.zip");
    }

    @Test
    public void lifecycleReachesPlayerInOrder() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
        UnityPlayer player = controller.setup().get().mUnityPlayer;
        controller.pause().stop().destroy();
        // setup() contributes start and resume and the controller adds pause, stop and destroy; no
        // create entry appears in the record.
        assertEquals(Arrays.asList("start", "resume", "pause", "stop", "destroy"), player.getRecord());
        assertEquals(UnityPlayer.State.DESTROYED, player.getState());
    }

    @Test
    public void onlyCriticalTrimReachesPlayer() {
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        // RUNNING_LOW (10) is a lower level than RUNNING_CRITICAL (15), so this pair pins where
        // the activity's cutoff for passing a trim on lies.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertFalse(activity.mUnityPlayer.getRecord().contains("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertTrue(activity.mUnityPlayer.getRecord().contains("lowMemory"));
    }

    @Test
    public void multipleKeyEventGoesToPlayer() {
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        // This constructor makes an ACTION_MULTIPLE event carrying the characters "ab" with key
        // code 0 (KEYCODE_UNKNOWN), which is the trailing 0 in the record.
        KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
        assertTrue(activity.dispatchKeyEvent(multiple));
        // Index 2 is read because entries 0 and 1 are the start and resume calls recorded during
        // setup.
        assertEquals("key ACTION_MULTIPLE 0", activity.mUnityPlayer.getRecord().get(2));
    }

    @Test
    public void launchingFromCreateUntilStart() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        // Only create has run so far, so the launch is still in progress.
        assertTrue(StartTimeStats.getInstance().isLaunching());
        assertEquals(StartTimeStats.LaunchStatus.LauncherActivity, StartTimeStats.getInstance().getLaunchStatus());
        controller.start();
        assertFalse(StartTimeStats.getInstance().isLaunching());
    }

    @Test
    public void eachStartPostsOneRequest() {
        // requests is static and shared, so it is cleared before counting.
        ProtocolBase.requests.clear();
        // The first start comes from setup() and the second from restart(), which starts the
        // activity again; two equal entries show one request per start.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().stop().restart();
        assertEquals(Arrays.asList("com.braritix.armyclash 1.0", "com.braritix.armyclash 1.0"), ProtocolBase.requests);
    }
}
