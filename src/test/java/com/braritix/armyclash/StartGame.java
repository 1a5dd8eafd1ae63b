/*
 * Drives the game activity through a full Robolectric lifecycle and prints a report rather than
 * asserting anything. It prints the player's state and text right after launch, then every regular
 * file under the activity's files directory with its size. It then prints the player's state and
 * call record after one touch, a space key press and release, and pause, stop and destroy. Finally
 * it prints what the game-box plugin collected.
 */
package com.braritix.armyclash;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.plugin.protocol;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import utils.gamebox.req.ProtocolBase;

/**
 * Not a test: the start command (README, "Start") launches the game through this class, then
 * prints what the start did. Run: mvn -B -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class);
        // setup() runs create, start, postCreate, resume and visible, so the player has already
        // had its start and resume calls when its state is printed.
        UnityPlayerActivity activity = game.setup().get();
        UnityPlayer player = activity.mUnityPlayer;
        System.out.println("== UnityPlayerActivity started; player " + player.getState()
                + ", showing \"" + player.getText() + "\"");
        Path files = activity.getFilesDir().toPath();
        System.out.println("== Released from data.zip into " + files + ":");
        // Files.walk holds open directory handles, so try-with-resources closes them; sorting the
        // paths gives the same listing order on each run.
        try (Stream<Path> walk = Files.walk(files)) {
            walk.filter(Files::isRegularFile).sorted().forEach(file -> System.out.println("   "
                    + files.relativize(file) + " (" + file.toFile().length() + " bytes)"));
        }
        // The same uptime is used as both down time and event time, so the touch is a fresh
        // gesture.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
        // Pause, stop and destroy run in that order, so the state and record printed next cover
        // the whole lifecycle.
        game.pause().stop().destroy();
        System.out.println("== Player state: " + player.getState());
        System.out.println("== Player record:");
        player.getRecord().forEach(call -> System.out.println("   " + call));
        // protocol.activities and ProtocolBase.requests are static, so they also hold anything
        // added earlier in the same JVM.
        System.out.println("== Game-box plugin got " + protocol.activities.size() + " activity; requests: "
                + ProtocolBase.requests);
    }
}
