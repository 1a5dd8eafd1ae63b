// Stand-in for a game-box platform's plugin (outside code): records each activity handed to it.
package com.game.plugin;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class protocol {
    public static final List<Activity> activities = new CopyOnWriteArrayList<>();

    private protocol() {
    }

    public static void r(Activity activity) {
        activities.add(activity);
    }
}
