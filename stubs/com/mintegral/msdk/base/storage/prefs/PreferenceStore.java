// Stand-in for Mintegral's PreferenceStore (outside code): strings kept in the application's
// SharedPreferences.
package com.mintegral.msdk.base.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.mintegral.msdk.base.controller.a;

public class PreferenceStore {
    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return a.d().i().getSharedPreferences("mintegral_store", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The stored string, or null when none is stored. */
    public String getString(String key) {
        return prefs().getString(key, null);
    }
}
