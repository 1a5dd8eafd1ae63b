// Stand-in for SafeDK's DexBridge (SafeDK is outside code that no registry serves): answers whether
// an SDK is switched on, starts measures and makes empty objects for switched-off SDKs.
package com.safedk.android.internal;

import android.content.Context;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DexBridge {
    private static final Set<String> disabledSdks = ConcurrentHashMap.newKeySet();

    private DexBridge() {
    }

    public static boolean isSDKEnabled(String sdkPackage) {
        return !disabledSdks.contains(sdkPackage);
    }

    /** Switches an SDK on or off; every SDK is on until switched off. */
    public static void setSDKEnabled(String sdkPackage, boolean enabled) {
        if (enabled) {
            disabledSdks.remove(sdkPackage);
        } else {
            disabledSdks.add(sdkPackage);
        }
    }

    /** Takes "sdkPackage|measureKey"; starts the key's measure when the SDK is on. */
    public static boolean startMeasureIfSDKEnabled(String packageAndKey) {
        int bar = packageAndKey.indexOf('|');
        String sdkPackage = bar < 0 ? packageAndKey : packageAndKey.substring(0, bar);
        if (!isSDKEnabled(sdkPackage)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdkPackage, packageAndKey.substring(bar + 1));
        return true;
    }

    /** Returns an empty instance of the type named by a JVM descriptor such as "Ljava/lang/String;". */
    public static Object generateEmptyObject(String descriptor) {
        try {
            Class<?> type = Class.forName(descriptor.substring(1, descriptor.length() - 1).replace('/', '.'));
            Context context = SafeDK.getInstance().getApplicationContext();
            if (type.isAssignableFrom(Context.class)) {
                return context;
            }
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no empty object for " + descriptor, e);
        }
    }
}
