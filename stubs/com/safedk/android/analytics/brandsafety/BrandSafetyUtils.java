// Stand-in for SafeDK's brand-safety click detection (outside code): records each ad click it sees.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BrandSafetyUtils {
    /** Each detected click: the intent it opened and the SDK package that opened it. */
    public static final List<Pair<Intent, String>> detectedClicks = new CopyOnWriteArrayList<>();

    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
        detectedClicks.add(Pair.create(intent, sdkPackage));
    }
}
