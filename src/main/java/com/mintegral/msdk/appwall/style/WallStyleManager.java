/*
 * Keeps app-wall style JSON in the preference store, keyed by app id and unit id. It turns that
 * JSON back into a WallStyleInfo on read. saveStyle writes the raw string. getStyle reads and
 * parses it, and falls back to a built-in default style whenever nothing usable is stored. Every
 * method is static; getInstance only creates the singleton object.
 */
package com.mintegral.msdk.appwall.style;

import android.text.TextUtils;

import com.mintegral.msdk.appwall.model.WallStyleInfo;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

public class WallStyleManager {

    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    public static WallStyleManager instance;

    static {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/f/a;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/f/a;-><clinit>()V");
            safedkStaticInit();
            stats.stopMeasure("Lcom/mintegral/msdk/appwall/f/a;-><clinit>()V");
        }
    }

    private WallStyleManager() {}

    public static WallStyleManager getInstance() {
        // The lock is taken only while instance is still null. The second null check inside it
        // stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (WallStyleManager.class) {
                if (instance == null) {
                    instance = new WallStyleManager();
                }
            }
        }
        return instance;
    }

    public static void saveStyle(String appId, String unitId, String styleJson) {
        // App id "100" and unit id "23" give the key "wall_style_100_23". A null id is written
        // into the key as the text "null".
        String key = "wall_style_" + appId + "_" + unitId;
        com.mintegral.msdk.base.storage.prefs.PreferenceStore.getInstance().putString(key,styleJson);
    }

    public static WallStyleInfo getStyle(String appId, String unitId) {
        WallStyleInfo styleInfo = null;
        String key = "wall_style_" + appId + "_" + unitId;
        String jsonString = com.mintegral.msdk.base.storage.prefs.PreferenceStore.getInstance().getString(key);
        // An empty or missing string skips parsing. A parse or conversion error only clears
        // styleInfo, so bad stored data never reaches the caller.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject object = new JSONObject(jsonString);
                styleInfo = WallStyleInfo.fromJson(object);
            } catch (Exception e) {
                styleInfo = null;
            }
        }
        // This catches three cases: nothing stored, unparsable JSON, and fromJson returning null.
        // All of them end with the default style.
        if (styleInfo == null) {
            styleInfo = getDefaultStyle();
        }
        return styleInfo;
    }

    public static WallStyleInfo getDefaultStyle() {
        WallStyleInfo wallStyleInfo = null;
        try {
            // The default has three tabs, named Featured, Game and App. Featured has four layers
            // (a to d); the other two have three (b to d).
            String jsonString = "{\"unit_id\":23,\"landing_mode\":2,\"landing_url\":\"\",\"tabs\":[{\"id\":1,\"template\":1,\"name\":\"Featured\",\"category\":0,\"layers\":[{\"id\":1,\"type\":\"a\",\"name\":\"Feeds\"},{\"id\":2,\"type\":\"b\",\"name\":\"Recommended For You\"},{\"id\":3,\"type\":\"c\",\"name\":\"Awesome Apps\"},{\"id\":4,\"type\":\"d\",\"name\":\"You May Like\"}]},{\"id\":2,\"template\":1,\"name\":\"Game\",\"category\":1,\"layers\":[{\"id\":2,\"type\":\"b\",\"name\":\"Recommended For You\"},{\"id\":3,\"type\":\"c\",\"name\":\"Awesome Apps\"},{\"id\":4,\"type\":\"d\",\"name\":\"You May Like\"}]},{\"id\":3,\"template\":1,\"name\":\"App\",\"category\":2,\"layers\":[{\"id\":2,\"type\":\"b\",\"name\":\"Recommended For You\"},{\"id\":3,\"type\":\"c\",\"name\":\"Awesome Apps\"},{\"id\":4,\"type\":\"d\",\"name\":\"You May Like\"}]}]}";
            JSONObject object = new JSONObject(jsonString);
            wallStyleInfo = WallStyleInfo.fromJson(object);
        } catch (Exception e) {
            // If the default fails to parse, null is returned. This is the only way getStyle can
            // return null.
            e.printStackTrace();
        }
        return wallStyleInfo;
    }

    static void safedkStaticInit() {}
}
