/*
 * Builds the JSON strings that AppWallReporter sends as app-wall tracking events. Each method
 * creates a fresh JSONObject with category "appwall", fills in an action and a fixed label, and
 * returns it serialized. The first two nest unit_id and app_id inside a "value" object, while
 * buildWallEventData stores value as a plain string. None of the methods share state.
 */
package com.mintegral.msdk.appwall.report;

import com.mintegral.msdk.base.utils.SettingsHolder;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

public class TrackDataBuilder {

    /**
     * Log tag used when building a JSON object fails.
     */
    public static final String TAG = "b";

    // SafeDK 执行日志与启动耗时统计
    static {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/report/b;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/report/b;-><clinit>()V");
            onStaticInit();
            instance.stopMeasure("Lcom/mintegral/msdk/appwall/report/b;-><clinit>()V");
        }
    }

    /**
     * For example, ("impression", "a9", "u1") yields category "appwall", action "impression",
     * label "entrance" and value {unit_id "u1", app_id "a9"}; a null unitId or appId leaves that
     * key out, since JSONObject.put with null removes the mapping.
     */
    public static String buildEntranceData(String action , String appId , String unitId) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category","appwall");
            jsonObject.put("action", action);
            jsonObject.put("label", "entrance");
            final JSONObject valueObject = new JSONObject();
            valueObject.put("unit_id", unitId);
            valueObject.put("app_id", appId);
            jsonObject.put("value", valueObject);
        } catch (Exception e) {
            SettingsHolder.logError(TAG, "ad track data failed !");
        }

        return jsonObject.toString();
    }

    /**
     * Identical to buildEntranceData except that the label is "wall".
     */
    public static String buildWallData(String action , String appId , String unitId) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category","appwall");
            jsonObject.put("action", action);
            jsonObject.put("label", "wall");
            final JSONObject valueObject = new JSONObject();
            valueObject.put("unit_id", unitId);
            valueObject.put("app_id", appId);
            jsonObject.put("value", valueObject);
        } catch (Exception e) {
            SettingsHolder.logError(TAG, "ad track data failed !");
        }

        return jsonObject.toString();
    }

    /**
     * Unlike the builders above, value here is the data string itself rather than a nested object
     * holding unit and app ids.
     */
    public static String buildWallEventData(String action , String data) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("category","appwall");
            jsonObject.put("action", action);
            jsonObject.put("value", data);
            jsonObject.put("label", "wall");
        } catch (Exception e) {
            SettingsHolder.logError(TAG, "ad track data failed !");
        }

        return jsonObject.toString();
    }

    /**
     * Empty hook, run only by the static block when the SDK is enabled.
     */
    static void onStaticInit() {
    }
}
