package com.mintegral.msdk.appwall.service;

import com.mintegral.msdk.appwall.request.WallStyleLoader;

import java.util.Map;

/**
 * Preloads the app wall: requests the wall styles of the app and unit that the params name
 * ("app_id", "app_key", "unit_id"), so the wall opens with them.
 */
public class HandlerProvider {

    public void preload(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        new WallStyleLoader(com.mintegral.msdk.base.controller.a.d().i())
                .requestStyles(text(params.get("app_id")), text(params.get("app_key")), text(params.get("unit_id")));
    }

    /**
     * Missing keys stay null instead of becoming the text "null". Other values go through
     * String.valueOf.
     */
    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
