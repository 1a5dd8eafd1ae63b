package com.fyber.inneractive.sdk.util;

import android.util.Log;

public final class IAlog {
    private static final String TAG = "Inneractive";

    private IAlog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /** The log prefix that names an object: its simple class name and identity. */
    public static String prefix(Object object) {
        // Uses the identity hash, so the prefix does not depend on an overridden hashCode.
        return object.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(object)) + ": ";
    }
}
