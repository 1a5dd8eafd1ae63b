// Stand-in for SafeDK's entry point (outside code): knows the application's context, which it
// learns from the running application the first time it is asked; also the user's id, the app's
// id and testing state, the crash reports' metadata and the versions of the SDKs it monitors.
package com.safedk.android;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeDK {
    private static final SafeDK instance = new SafeDK();

    private volatile Context applicationContext;
    private final Map<String, String> sdkVersions = new ConcurrentHashMap<>();
    private final Metadata metadata = new Metadata();

    public static SafeDK getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        if (applicationContext == null) {
            applicationContext = ActivityThread.currentApplication();
        }
        return applicationContext;
    }

    /** The application's context. */
    public Context g() {
        return getApplicationContext();
    }

    /** The id of this installation's user, made once and kept in the app's preferences. */
    public synchronized String getUserId() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("safedk", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("userId", userId).apply();
        }
        return userId;
    }

    /** The app's id: its package name. */
    public String d() {
        return getApplicationContext().getPackageName();
    }

    /** Whether the app runs in testing mode: a debuggable build. */
    public boolean f() {
        return (getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The version of the SDK with that package, or null when unknown. */
    public String c(String sdkPackage) {
        return sdkPackage == null ? null : sdkVersions.get(sdkPackage);
    }

    /** Records the version of the SDK with that package, as SafeDK learns it. */
    public void setSdkVersion(String sdkPackage, String version) {
        sdkVersions.put(sdkPackage, version);
    }

    /** The crash reports' metadata. */
    public Metadata p() {
        return metadata;
    }

    /** Holds the metadata JSON that every crash report carries, shared and written into. */
    public class Metadata {
        private JSONObject json;

        public synchronized JSONObject c() {
            if (json == null) {
                json = new JSONObject();
                try {
                    json.put("appPackage", getApplicationContext().getPackageName());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            return json;
        }
    }
}
