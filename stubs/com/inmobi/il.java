// Stand-in for InMobi's consent state (ad service internals, not rebuilt): keeps the last GDPR
// consent given.
package com.inmobi;

import org.json.JSONException;
import org.json.JSONObject;

public final class il {
    private static volatile Boolean consent;

    public static void a(Boolean given) {
        consent = given;
    }

    /** The consent state; holds gdpr_consent_available only when a consent was given. */
    public static JSONObject a() {
        JSONObject state = new JSONObject();
        Boolean given = consent;
        if (given != null) {
            try {
                state.put("gdpr_consent_available", given.booleanValue());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return state;
    }
}
