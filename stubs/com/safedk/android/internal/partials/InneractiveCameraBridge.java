// Stand-in for SafeDK's activity bridge (outside code): starts the activity it wraps.
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

public final class InneractiveCameraBridge {
    private InneractiveCameraBridge() {
    }

    public static void activityStartActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
