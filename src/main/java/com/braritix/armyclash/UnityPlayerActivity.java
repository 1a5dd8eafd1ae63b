/*
 * Hosts a UnityPlayer view as the whole content of the activity and passes lifecycle, memory,
 * configuration, focus and input callbacks on to it. onCreate releases "data.zip" through
 * UnzipAssets, marks the launch as in progress with StartTimeStats, removes the title bar and
 * calls protocol.r, all before the superclass onCreate and before the player exists. onStart posts
 * a request through ProtocolBase, starts the player and then clears the launching flag, which
 * onDestroy also clears. Key, touch and generic motion events go straight to the player's
 * injectEvent.
 */
package com.braritix.armyclash;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.example.utils.UnzipAssets;
import com.game.plugin.protocol;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import utils.gamebox.req.ProtocolBase;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    // 更新原来的intent。
    @Override
    protected void onNewIntent(Intent intent) {
        // Later getIntent() calls return the newest intent rather than the one that first launched
        // the activity.
        setIntent(intent);
    }

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UnzipAssets.releaseData(this,"data.zip");
        Logger.d("SafeDK|SafeDK: Launcher> Lcom/braritix/armyclash/UnityPlayerActivity;->onCreate(Landroid/os/Bundle;)V");
        StartTimeStats.getInstance().setLaunching(true, StartTimeStats.LaunchStatus.LauncherActivity);

        // requestWindowFeature must run before setContentView, otherwise Android throws, so it
        // comes before the player is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        protocol.r(this);
        super.onCreate(savedInstanceState);

        // Every lifecycle and input override below dereferences mUnityPlayer without a null check, so
        // it must be assigned here.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy ()
    {
        Logger.d("SafeDK|SafeDK: Launcher> Lcom/braritix/armyclash/UnityPlayerActivity;->onDestroy()V");
        // The player is destroyed while the activity is still valid, before super.onDestroy tears
        // it down.
        mUnityPlayer.destroy();
        super.onDestroy();
        StartTimeStats.getInstance().setLaunching(false, StartTimeStats.LaunchStatus.LauncherActivity);
    }

    @Override
    protected void onStart() {
        Logger.d("SafeDK|SafeDK: Launcher> Lcom/braritix/armyclash/UnityPlayerActivity;->onStart()V");
        ProtocolBase.postRequest(this);
        super.onStart();
        // The launching flag is cleared only after the player has started, so the measured launch
        // includes player start.
        mUnityPlayer.start();
        StartTimeStats.getInstance().setLaunching(false, StartTimeStats.LaunchStatus.LauncherActivity);
    }

    // 在活动暂停时暂停Unity Player。
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    // 当活动在前端时告诉Unity Player。
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();

    }

	/* 
	 * 提供低内存警告
	 */

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical trim level is reported to the player as low memory; every other level
        // reaches the superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // 在运行时修改配置时发送触发
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // 将键盘输入事件转发给Unity。
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events are injected here; down and up events fall through to the
        // superclass dispatch, which calls onKeyDown and onKeyUp below, where they are injected.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // super.onKeyUp is never called, so the default Activity key handling, such as back,
        // happens only if the player leaves it unhandled elsewhere.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    // 处理触摸，鼠标和Trackball事件与Unity，转发
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
