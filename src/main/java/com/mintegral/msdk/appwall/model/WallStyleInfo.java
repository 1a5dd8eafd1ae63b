package com.mintegral.msdk.appwall.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One unit's wall style: its unit, how landing pages open, and its tabs as sent by the server.
 */
public class WallStyleInfo {
    private String unitId;
    private int landingMode;
    private String landingUrl;
    private JSONArray tabs;

    /** Returns null for a null object. */
    public static WallStyleInfo fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        WallStyleInfo info = new WallStyleInfo();
        // The opt getters never throw. A missing key gives "" for strings and 0 for landing_mode.
        info.unitId = object.optString("unit_id");
        info.landingMode = object.optInt("landing_mode");
        info.landingUrl = object.optString("landing_url");
        // Null when "tabs" is absent or is not an array.
        info.tabs = object.optJSONArray("tabs");
        return info;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getLandingMode() {
        return landingMode;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public JSONArray getTabs() {
        return tabs;
    }
}
