// Stand-in for Unity's player (the engine, not rebuilt): a solid placeholder view reading "Unity"
// that keeps its lifecycle state and a record of every call and event it receives.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends TextView {
    public enum State { CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

    private final List<String> record = new CopyOnWriteArrayList<>();
    private volatile State state = State.CREATED;

    public UnityPlayer(Context context) {
        super(context);
        setText("Unity");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(34, 34, 34));
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public State getState() {
        return state;
    }

    /** What the player received, in order, e.g. "start", "lowMemory", "key ACTION_DOWN 62". */
    public List<String> getRecord() {
        return record;
    }

    private void to(State next, String call) {
        state = next;
        record.add(call);
    }

    public void start() { to(State.STARTED, "start"); }

    public void resume() { to(State.RESUMED, "resume"); }

    public void pause() { to(State.PAUSED, "pause"); }

    public void stop() { to(State.STOPPED, "stop"); }

    public void destroy() { to(State.DESTROYED, "destroy"); }

    public void lowMemory() { record.add("lowMemory"); }

    public void configurationChanged(Configuration config) { record.add("configurationChanged " + config); }

    public void windowFocusChanged(boolean hasFocus) { record.add("windowFocusChanged " + hasFocus); }

    /** Takes an event while the player runs (started and not stopped or destroyed). */
    public boolean injectEvent(KeyEvent event) {
        return take("key " + actionName(event.getAction()) + " " + event.getKeyCode());
    }

    public boolean injectEvent(MotionEvent event) {
        return take("motion " + MotionEvent.actionToString(event.getAction()));
    }

    private boolean take(String event) {
        boolean taken = state == State.STARTED || state == State.RESUMED || state == State.PAUSED;
        record.add(event + (taken ? "" : " (dropped)"));
        return taken;
    }

    private static String actionName(int action) {
        return action == KeyEvent.ACTION_DOWN ? "ACTION_DOWN"
                : action == KeyEvent.ACTION_UP ? "ACTION_UP" : "ACTION_MULTIPLE";
    }
}
