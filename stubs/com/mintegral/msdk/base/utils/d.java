// Stand-in for Mintegral's short-named device helper (outside code): the active network's type
// (0 none, 1 Wi-Fi, 2 mobile, 3 other) and its name.
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class d {
    private d() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static int n(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    /** The name of a type from n; for a mobile network, its subtype's name (e.g. "LTE"). */
    public static String a(Context context, int type) {
        switch (type) {
            case 1:
                return "wifi";
            case 2:
                NetworkInfo info = activeNetwork(context);
                return info != null && info.getSubtypeName() != null && !info.getSubtypeName().isEmpty()
                        ? info.getSubtypeName() : "mobile";
            case 3:
                return "other";
            default:
                return "none";
        }
    }
}
