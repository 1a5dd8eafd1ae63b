package com.evriria.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.inmobi.ia;
import com.inmobi.ia.a;
import com.inmobi.il;
import com.inmobi.jl;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.AerServThreadBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

/**
 * Initializes the EvriRia SDK with the <i>site_id</i> of the app.
 */
public class EvriRiaSdk {

    /**
     * Log tag is the simple class name, passed to the InMobi logger when the pre-init JSON cannot
     * be built or sent.
     */
    private static final String logTag = EvriRiaSdk.class.getSimpleName();
    private static String siteId;

    static {
        // The static initializer only measures start time. safedkClinit is empty, so class loading
        // has no other side effects.
        Logger.d("EvriRia|SafeDK: Execution> Lcom/evriria/sdk/EvriRiaSdk;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.evriria.sdk")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.evriria.sdk", "Lcom/evriria/sdk/EvriRiaSdk;-><clinit>()V");
            safedkClinit();
            instance.stopMeasure("Lcom/evriria/sdk/EvriRiaSdk;-><clinit>()V");
        }
    }

    /**
     * Initializes the EvriRiaSdk only if it hasn't yet been initialized.
     * @param applicationContext        The <i>application</i> context.
     * @param siteId                    The <i>site_id</i> from the console for your app.
     */
    public static void init(Context applicationContext, String siteId) {

        // A null consent is forwarded to InMobi unchanged. This overload does not imply either
        // personalized or non-personalized ads.
        init(applicationContext, siteId, null);

    }

    /**
     * Initializes the EvriRiaSdk only if it hasn't yet been initialized, after passing on the GDPR consent.
     * @param applicationContext  The <i>application</i> context.
     * @param siteId              The <i>site_id</i> from the console for your app.
     * @param consent             True to present personalized ads, false to present non-personalized ads.
     */
    public static void init(Context applicationContext, final String siteId, Boolean consent) {

        // Consent is applied before the initialization check, so it takes effect even when EvriRia
        // is already initialized and no thread is started.
        safedkSetConsent(consent);

        // When InMobi is disabled, the manager is null and the check returns false without using
        // it. A thread still starts, but safedkPreInit then returns without doing anything.
        if (!safedkIsPartnerInitialized(safedkGetInitManager(), "EvriRia")) {
            // Pre-init runs off the calling thread, so init returns before siteId is stored.
            // getSiteId may still return null right after init.
            Thread preInitThread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    JSONObject preInitJSON = new JSONObject();
                    // A null or empty siteId is neither stored nor sent, and no pre-init happens.
                    if (!TextUtils.isEmpty(siteId)) {
                        try {
                            // The stored value keeps any surrounding whitespace. Only the copy in
                            // the JSON is trimmed, so " 123 " is stored as " 123 " but sent as
                            // "123".
                            EvriRiaSdk.siteId = siteId;
                            preInitJSON.put("siteId", siteId.trim());
                            safedkPreInit(safedkGetInitManager(), applicationContext, preInitJSON, "EvriRia");

                        } catch (Exception e) {
                            // This catches a JSONException from put as well as anything thrown by
                            // preInit. Failures are only logged at debug level and never reach the
                            // caller.
                            safedkLog(safedkGetLogLevelDebug(), logTag,
                                    "There was a issue adding key to preInit POST JSON.");

                        }
                    }
                }
            });
            // Routed through the SafeDK thread bridge rather than calling Thread.start directly.
            AerServThreadBridge.threadStart(preInitThread);
        }
    }

    /**
     * Sets the log level, so logs can be viewed in LogCat.
     * @param enabled   True, if logs should be enabled.
     */
    public static void enabledLogs(boolean enabled) {
        // Enabled maps to InMobi's debug level and disabled to its none level. Both read 0 when
        // InMobi is disabled.
        safedkSetLogLevel(enabled
                ? safedkGetLogLevelDebug()
                : safedkGetLogLevelNone());
    }


    /**
     * Manually sets the GDPR consent flag for the EvriRia Network.
     * @param applicationContext The <i>application<i> context.
     * @param consent True to enable personalized ads, false for non-personalized ads
     */
    public static void setGdprConsentFlag(@NonNull Context applicationContext, Boolean consent) {
        // Only the consent value is forwarded. The context is not used here.
        safedkSetConsent(consent);
    }

    /**
     * Gets the GDPR consent flag for the EvriRia Network.
     * @return True to enable personalized ads, false for non-personalized ads
     */
    @Nullable
    public static Boolean getGdprConsentFlag(@NonNull Context applicationContext) {
        // When InMobi is disabled, this is a SafeDK-generated empty object, not null.
        JSONObject consentState = safedkGetConsentState();
        if (consentState == null) {
            return null;
        }
        // optBoolean returns false when the key is absent, so a present but keyless state reads as
        // non-personalized. Null is returned only when the state object itself is null.
        return consentState.optBoolean("gdpr_consent_available");
    }

    /**
     * Gets the site id sent in via {@link #init(Context, String)} or
     * {@link #init(Context, String, Boolean)}
     * @return site id, or null if one has not been set yet.
     */
    @Nullable
    public static String getSiteId() {
        return siteId;
    }

    /**
     * Gets the current evriria sdk version.
     * @return evriria sdk version.
     */
    @NonNull
    public static String getSdkVersion() {
        // The version is a fixed literal and must be updated by hand for each release.
        return "8.0.9";
    }

    /**
     * Intentionally empty. The static block calls this only to measure startup time.
     */
    static void safedkClinit() {}

    // SafeDK bridges below: each logs the access and only reaches InMobi when that SDK is enabled.

    public static int safedkGetLogLevelNone() {
        // Each bridge returns a neutral default (0, false, null or nothing) when InMobi is
        // disabled. Callers must accept these defaults.
        Logger.d("inMobi|SafeDK: SField> Lcom/inmobi/ia$a;->a:I");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ia$a;->a:I");
        int level = a.a;
        instance.stopMeasure("Lcom/inmobi/ia$a;->a:I");
        return level;
    }

    public static int safedkGetLogLevelDebug() {
        Logger.d("inMobi|SafeDK: SField> Lcom/inmobi/ia$a;->c:I");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ia$a;->c:I");
        int level = a.c;
        instance.stopMeasure("Lcom/inmobi/ia$a;->c:I");
        return level;
    }

    public static void safedkLog(int level, String tag, String message) {
        Logger.d("inMobi|SafeDK: Call> Lcom/inmobi/ia;->a(ILjava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ia;->a(ILjava/lang/String;Ljava/lang/String;)V");
        ia.a(level, tag, message);
        instance.stopMeasure("Lcom/inmobi/ia;->a(ILjava/lang/String;Ljava/lang/String;)V");
    }

    public static void safedkPreInit(jl manager, Context context, JSONObject preInitJSON,
            String partner) {
        Logger.d("inMobi|SafeDK: Call> Lcom/inmobi/jl;->a(Landroid/content/Context;Lorg/json/JSONObject;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi",
                "Lcom/inmobi/jl;->a(Landroid/content/Context;Lorg/json/JSONObject;Ljava/lang/String;)V");
        manager.a(context, preInitJSON, partner);
        instance.stopMeasure("Lcom/inmobi/jl;->a(Landroid/content/Context;Lorg/json/JSONObject;Ljava/lang/String;)V");
    }

    public static JSONObject safedkGetConsentState() {
        Logger.d("inMobi|SafeDK: Call> Lcom/inmobi/il;->a()Lorg/json/JSONObject;");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return (JSONObject) DexBridge.generateEmptyObject("Lorg/json/JSONObject;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/il;->a()Lorg/json/JSONObject;");
        JSONObject consentState = il.a();
        instance.stopMeasure("Lcom/inmobi/il;->a()Lorg/json/JSONObject;");
        return consentState;
    }

    public static void safedkSetConsent(Boolean consent) {
        Logger.d("inMobi|SafeDK: Call> Lcom/inmobi/il;->a(Ljava/lang/Boolean;)V");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/il;->a(Ljava/lang/Boolean;)V");
        il.a(consent);
        instance.stopMeasure("Lcom/inmobi/il;->a(Ljava/lang/Boolean;)V");
    }

    public static jl safedkGetInitManager() {
        Logger.d("inMobi|SafeDK: Call> Lcom/inmobi/jl;->a()Lcom/inmobi/jl;");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            // Null here relies on safedkIsPartnerInitialized and safedkPreInit returning before
            // they dereference the manager.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/jl;->a()Lcom/inmobi/jl;");
        jl manager = jl.a();
        instance.stopMeasure("Lcom/inmobi/jl;->a()Lcom/inmobi/jl;");
        return manager;
    }

    public static boolean safedkIsPartnerInitialized(jl manager, String partner) {
        Logger.d("inMobi|SafeDK: Call> Lcom/inmobi/jl;->h(Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/jl;->h(Ljava/lang/String;)Z");
        boolean initialized = manager.h(partner);
        instance.stopMeasure("Lcom/inmobi/jl;->h(Ljava/lang/String;)Z");
        return initialized;
    }

    public static void safedkSetLogLevel(int level) {
        Logger.d("inMobi|SafeDK: SField> Lcom/inmobi/ia;->a:I");
        if (!DexBridge.isSDKEnabled("com.inmobi")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.inmobi", "Lcom/inmobi/ia;->a:I");
        // This writes InMobi's global log level, so it affects all InMobi logging, not just
        // EvriRia's.
        ia.a = level;
        instance.stopMeasure("Lcom/inmobi/ia;->a:I");
    }
}
