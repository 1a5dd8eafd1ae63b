// Stand-in for SafeDK's SdksMapping (outside code): maps the SDKs this app bundles (the packages
// its SafeDK keys name) to their names, ids and the classes they own.
package com.safedk.android.utils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class SdksMapping {
    private static final Map<String, String> NAMES_BY_PACKAGE = new LinkedHashMap<>();
    /** Each SDK's key under the class packages that it owns: its key, and others where they differ. */
    private static final Map<String, String> SDK_BY_CLASS_PACKAGE = new LinkedHashMap<>();

    static {
        NAMES_BY_PACKAGE.put("com.applovin", "AppLovin");
        NAMES_BY_PACKAGE.put("com.facebook.ads", "FacebookAudienceNetwork");
        NAMES_BY_PACKAGE.put("com.inneractive", "Inneractive");
        NAMES_BY_PACKAGE.put("com.google.android.exoplayer", "ExoPlayer");
        NAMES_BY_PACKAGE.put("com.moat.analytics", "MoatAnalytics");
        NAMES_BY_PACKAGE.put("com.mintegral.msdk", "Mintegral");
        NAMES_BY_PACKAGE.put("com.mopub", "MoPub");
        NAMES_BY_PACKAGE.put("io.presage", "Ogury");
        NAMES_BY_PACKAGE.put("com.vidcoin", "VoodooAds");
        NAMES_BY_PACKAGE.put("com.inmobi", "inMobi");
        NAMES_BY_PACKAGE.put("com.evriria.sdk", "EvriRia");
        for (String sdkPackage : NAMES_BY_PACKAGE.keySet()) {
            SDK_BY_CLASS_PACKAGE.put(sdkPackage, sdkPackage);
        }
        SDK_BY_CLASS_PACKAGE.put("io.voodoo.ads", "com.vidcoin");
        SDK_BY_CLASS_PACKAGE.put("com.fyber.inneractive", "com.inneractive");
        SDK_BY_CLASS_PACKAGE.put("com.obsadex", "com.mintegral.msdk");
    }

    private SdksMapping() {
    }

    /** The SDK's id, derived from its package; null for a package that is no bundled SDK. */
    public static String getSdkUUIDByPackage(String sdkPackage) {
        if (sdkPackage == null || !NAMES_BY_PACKAGE.containsKey(sdkPackage)) {
            return null;
        }
        return UUID.nameUUIDFromBytes(sdkPackage.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The package of the SDK that owns the class (by the longest matching class package), or null. */
    public static String getSdkPackageByClass(String className) {
        String owned = null;
        for (String classPackage : SDK_BY_CLASS_PACKAGE.keySet()) {
            if (className.startsWith(classPackage) && (owned == null || classPackage.length() > owned.length())) {
                owned = classPackage;
            }
        }
        return owned == null ? null : SDK_BY_CLASS_PACKAGE.get(owned);
    }

    /** The names of the bundled SDKs, as SafeDK's bridge classes and log lines spell them. */
    public static Set<String> getAllSdkNames() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(NAMES_BY_PACKAGE.values()));
    }
}
