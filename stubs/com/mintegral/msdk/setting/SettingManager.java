// Stand-in for Mintegral's SettingManager (outside code): the settings each app was given and the
// time of an app unit's last wall-style request, read from the "current_time" stamped on its stored
// style.
package com.mintegral.msdk.setting;

import android.text.TextUtils;

import com.mintegral.msdk.base.storage.prefs.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingManager {
    public static final String TAG = "SettingManager";

    private static final SettingManager instance = new SettingManager();
    private static final Map<String, AppSetting> appSettings = new ConcurrentHashMap<>();

    public static SettingManager getInstance() {
        return instance;
    }

    /** The app's settings, or null when it has none. */
    public static AppSetting getAppSetting(String appId) {
        return appId == null ? null : appSettings.get(appId);
    }

    /** Keeps the settings that the server sent for an app. */
    public static void setAppSetting(String appId, AppSetting setting) {
        appSettings.put(appId, setting);
    }

    /** Milliseconds of the unit's last stored wall style, 0 when none is stored. */
    public static long getRequestTime(String appId, String unitId) {
        String style = PreferenceStore.getInstance().getString("wall_style_" + appId + "_" + unitId);
        if (TextUtils.isEmpty(style)) {
            return 0;
        }
        try {
            return new JSONObject(style).optLong("current_time");
        } catch (JSONException e) {
            return 0;
        }
    }

    /** A request of any type needs an app id to ask for. */
    public static boolean isRequestNeeded(String appId, int type, String unitId) {
        return !TextUtils.isEmpty(appId);
    }
}
