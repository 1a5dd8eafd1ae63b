/*
 * Gathers the fields of a report record and renders them in toString as one ampersand-joined
 * key=value string. The constructor fills the app id, a numeric network type and its name from the
 * Mintegral controller and utilities, then sets a fixed key. The three setters fill the
 * caller-supplied title, url and source package. toString includes the network fields only when
 * the authority check for "authority_general_data" passes. Each call into Mintegral goes through a
 * static safedk method that checks DexBridge.isSDKEnabled, returns a default when it is false, and
 * otherwise times the call with StartTimeStats.
 */
package com.obsadex.report;

import android.content.Context;

import com.mintegral.msdk.base.utils.d;
import com.mintegral.msdk.base.utils.i;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ReportData {

    /**
     * title, url and fromPkg are set only through their setters; string concatenation prints any
     * unset one as null.
     */
    private String title;

    private String key;

    private String url;

    private String fromPkg;

    /**
     * The constructor fills appId, network, networkStr and key in that order, so a failure at any
     * step leaves that field and all later ones null.
     */
    private String appId;

    /**
     * Decimal text of the int network type; for example, a type of 4 is stored as "4".
     */
    private String network;

    private String networkStr;

    /**
     * No Throwable escapes: any failure goes to safedkLogError with the tag as written. With the
     * SDK disabled, the wrappers return early without touching the null controller. appId and
     * networkStr then come from DexBridge.generateEmptyObject, and network becomes "0".
     */
    public ReportData() {
        try {
            // 初始化 AppId.
            this.appId = safedkGetAppId(safedkControllerInstance());
            // Both network lookups below need this context, so it is fetched once and shared.
            final Context context = safedkGetContext(safedkControllerInstance());
            int connectType = safedkGetNetworkType(context);
            // 初始化 Network.
            this.network = String.valueOf(connectType);
            // The name is computed from the same type value just stored in network, so the two
            // fields agree.
            this.networkStr = safedkGetNetworkName(context, connectType);
            // Assigned last, so any earlier failure in the try leaves key null as well.
            this.key = "2000051";
        } catch (Throwable throwable) {
            safedkLogError("ReportAlphabData", throwable.getMessage(), throwable);
        }
    }

    public final void setFromPkg(String fromPkg) {
        this.fromPkg = fromPkg;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final String toString() {
        // Its return value is discarded; the check below is a static call that takes only the
        // authority name.
        safedkAuthorityInstance();
        // When the check passes, the output ends with &network=...&networkStr=...; otherwise it
        // stops after appId. A disabled SDK makes the check return false, so the short form is
        // used.
        if (safedkHasAuthority("authority_general_data")) {
            return "key=" + key + "&fromPkg='" + fromPkg + "&title=" + title + "&url=" + url + "&appId=" + appId + "&network=" + network + "&networkStr=" + networkStr;
        } else {
            return "key=" + key + "&fromPkg='" + fromPkg + "&title=" + title + "&url=" + url + "&appId=" + appId;
        }
    }

    // SafeDK-instrumented accessors: each returns a default value when the SDK is disabled.
    public static boolean safedkHasAuthority(String authority) {
        // Returns false when disabled, which makes toString drop the network fields.
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/controller/authoritycontroller/a;->a(Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/base/controller/authoritycontroller/a;->a(Ljava/lang/String;)Z");
        boolean result = com.mintegral.msdk.base.controller.authoritycontroller.a.a(authority);
        instance.stopMeasure("Lcom/mintegral/msdk/base/controller/authoritycontroller/a;->a(Ljava/lang/String;)Z");
        return result;
    }

    public static com.mintegral.msdk.base.controller.authoritycontroller.a safedkAuthorityInstance() {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/controller/authoritycontroller/a;->a()Lcom/mintegral/msdk/base/controller/authoritycontroller/a;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/base/controller/authoritycontroller/a;->a()Lcom/mintegral/msdk/base/controller/authoritycontroller/a;");
        com.mintegral.msdk.base.controller.authoritycontroller.a result = com.mintegral.msdk.base.controller.authoritycontroller.a.a();
        instance.stopMeasure("Lcom/mintegral/msdk/base/controller/authoritycontroller/a;->a()Lcom/mintegral/msdk/base/controller/authoritycontroller/a;");
        return result;
    }

    /**
     * Called twice by the constructor; when it returns null because the SDK is disabled, the
     * controller-taking wrappers also return early and never dereference it.
     */
    public static com.mintegral.msdk.base.controller.a safedkControllerInstance() {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/controller/a;->d()Lcom/mintegral/msdk/base/controller/a;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/base/controller/a;->d()Lcom/mintegral/msdk/base/controller/a;");
        com.mintegral.msdk.base.controller.a result = com.mintegral.msdk.base.controller.a.d();
        instance.stopMeasure("Lcom/mintegral/msdk/base/controller/a;->d()Lcom/mintegral/msdk/base/controller/a;");
        return result;
    }

    /**
     * Passing a null controller while the SDK is enabled throws. The constructor's catch block covers this.
     */
    public static Context safedkGetContext(com.mintegral.msdk.base.controller.a controller) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/controller/a;->i()Landroid/content/Context;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return (Context) DexBridge.generateEmptyObject("Landroid/content/Context;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/base/controller/a;->i()Landroid/content/Context;");
        Context context = controller.i();
        instance.stopMeasure("Lcom/mintegral/msdk/base/controller/a;->i()Landroid/content/Context;");
        return context;
    }

    public static String safedkGetAppId(com.mintegral.msdk.base.controller.a controller) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/controller/a;->k()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/controller/a;->k()Ljava/lang/String;");
        String appId = controller.k();
        instance.stopMeasure("Lcom/mintegral/msdk/base/controller/a;->k()Ljava/lang/String;");
        return appId;
    }

    /**
     * When disabled, returns a generated empty String object without calling d.a, so the context
     * and type are not used.
     */
    public static String safedkGetNetworkName(Context context, int networkType) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/utils/d;->a(Landroid/content/Context;I)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/base/utils/d;->a(Landroid/content/Context;I)Ljava/lang/String;");
        String networkName = d.a(context, networkType);
        instance.stopMeasure("Lcom/mintegral/msdk/base/utils/d;->a(Landroid/content/Context;I)Ljava/lang/String;");
        return networkName;
    }

    /**
     * Returns 0 when disabled, and the constructor stores that as "0" in network.
     */
    public static int safedkGetNetworkType(Context context) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/utils/d;->n(Landroid/content/Context;)I");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/base/utils/d;->n(Landroid/content/Context;)I");
        int networkType = d.n(context);
        instance.stopMeasure("Lcom/mintegral/msdk/base/utils/d;->n(Landroid/content/Context;)I");
        return networkType;
    }

    /**
     * When disabled, the error is dropped, so a constructor failure then leaves no log entry.
     */
    public static void safedkLogError(String tag, String message, Throwable throwable) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/utils/i;->c(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/base/utils/i;->c(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
        i.c(tag, message, throwable);
        instance.stopMeasure("Lcom/mintegral/msdk/base/utils/i;->c(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V");
    }
}
