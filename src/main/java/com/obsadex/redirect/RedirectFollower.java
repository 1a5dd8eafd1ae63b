/*
 * Follows a chain of URL redirects up to a fixed count, collects each URL visited, and hands the
 * list and a result code to a RedirectListener. The constructor builds one object of type e
 * through safedkNewClicker. followRedirects then loops through requestPage, which prepares that
 * object and passes it one URL. It reads each response's fields through the static safedk
 * accessors to decide whether to stop, record a result, or move to the next URL. Each such
 * accessor checks DexBridge.isSDKEnabled before touching Mintegral code and times the call with
 * StartTimeStats. Call setListener before followRedirects, since the listener is read only once
 * the loop ends.
 */
package com.obsadex.redirect;

import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.click.e;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public final class RedirectFollower {

    /**
     * Null when the SDK was disabled at construction; requestPage then returns null, so the loop
     * stops on its first pass.
     */
    private e clicker;

    /**
     * Caps the requests per followRedirects call; zero or a negative value skips the loop, so the
     * listener gets only startUrl.
     */
    private int maxRedirects;

    private RedirectListener listener;

    private String startUrl;

    /**
     * Assigned only when a response's status field is 200; otherwise it keeps its earlier value, 0
     * for a new instance, and that value is still reported.
     */
    private int resultCode;

    public RedirectFollower(String startUrl, int maxRedirects) {
        this.startUrl = startUrl;
        this.maxRedirects = maxRedirects;
        // Built once here and reused for every request in every later followRedirects call.
        this.clicker = safedkNewClicker();
    }

    public final void setListener(RedirectListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the caller's thread and ends by notifying the listener, if set, whether the loop
     * stopped on a 200, a null response, an empty next URL, the count limit or an exception.
     * Example with maxRedirects 3: A returns next URL B, then B returns status 200, so the
     * listener gets [A, B] and B's result code.
     */
    public final void followRedirects() {
        List<String> redirectUrls = new ArrayList<>();
        try {
            // startUrl goes in first, so the reported list always holds at least one entry.
            redirectUrls.add(startUrl);
            String currentUrl = startUrl;
            for (int i = 1; i <= maxRedirects; i++) {
                e.a response = requestPage(currentUrl);
                if (response == null) {
                    break;
                }
                // A 200 ends the chain; the URL that produced it is already in the list, so only
                // the result code is recorded.
                if (safedkGetStatusCode(response) == 200) {
                    resultCode = safedkGetResultCode(response);
                    break;
                }
                // Any other status takes the response's URL field as the next hop; null or empty
                // ends the chain without adding it.
                currentUrl = safedkGetRedirectUrl(response);
                if (TextUtils.isEmpty(currentUrl)) {
                    break;
                }
                redirectUrls.add(currentUrl);
            }
        } catch (Throwable throwable) {
            // A failure stops following but keeps the URLs gathered so far; the stack trace prints
            // only when the DEBUG flag reads true.
            if (safedkIsDebug()) {
                throwable.printStackTrace();
            }
        }
        // Read once so that the null check and the call use the same reference.
        RedirectListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onRedirectsResolved(redirectUrls, resultCode);
        }
    }

    /**
     * Runs the prepare call on the shared object before each request, then passes the URL with
     * false, false and a null campaign. Returns null when the object is null, when the SDK is
     * disabled, or when either call throws.
     */
    private e.a requestPage(String url) {
        e.a result = null;
        try {
            if (clicker != null) {
                safedkPrepareClicker(clicker);
                result = safedkRequestUrl(clicker, url, false, false, null);
            }
        } catch (Throwable throwable) {
            if (safedkIsDebug()) {
                throwable.printStackTrace();
            }
        }
        return result;
    }

    // SafeDK-instrumented accessors: each returns a default value when the SDK is disabled.
    public static void safedkPrepareClicker(e clicker) {
        // Logs before the enabled check, so skipped calls are logged too; stopMeasure runs only
        // when the wrapped call returns normally.
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/click/e;->a()V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/click/e;->a()V");
        clicker.a();
        instance.stopMeasure("Lcom/mintegral/msdk/click/e;->a()V");
    }

    public static e.a safedkRequestUrl(e clicker, String url, boolean p2, boolean p3,
            CampaignEx campaign) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/click/e;->a(Ljava/lang/String;ZZLcom/mintegral/msdk/base/entity/CampaignEx;)Lcom/mintegral/msdk/click/e$a;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/click/e;->a(Ljava/lang/String;ZZLcom/mintegral/msdk/base/entity/CampaignEx;)Lcom/mintegral/msdk/click/e$a;");
        e.a result = clicker.a(url, p2, p3, campaign);
        instance.stopMeasure("Lcom/mintegral/msdk/click/e;->a(Ljava/lang/String;ZZLcom/mintegral/msdk/base/entity/CampaignEx;)Lcom/mintegral/msdk/click/e$a;");
        return result;
    }

    public static e safedkNewClicker() {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/click/e;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/click/e;-><init>()V");
        e newClicker = new e();
        instance.stopMeasure("Lcom/mintegral/msdk/click/e;-><init>()V");
        return newClicker;
    }

    public static int safedkGetResultCode(e.a response) {
        Logger.d("Mintegral|SafeDK: Field> Lcom/mintegral/msdk/click/e$a;->e:I");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/click/e$a;->e:I");
        int value = response.e;
        instance.stopMeasure("Lcom/mintegral/msdk/click/e$a;->e:I");
        return value;
    }

    public static int safedkGetStatusCode(e.a response) {
        Logger.d("Mintegral|SafeDK: Field> Lcom/mintegral/msdk/click/e$a;->f:I");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/click/e$a;->f:I");
        int value = response.f;
        instance.stopMeasure("Lcom/mintegral/msdk/click/e$a;->f:I");
        return value;
    }

    public static String safedkGetRedirectUrl(e.a response) {
        Logger.d("Mintegral|SafeDK: Field> Lcom/mintegral/msdk/click/e$a;->a:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            // When disabled, returns whatever DexBridge.generateEmptyObject makes for a String,
            // and followRedirects stops if TextUtils.isEmpty holds for it.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/click/e$a;->a:Ljava/lang/String;");
        String value = response.a;
        instance.stopMeasure("Lcom/mintegral/msdk/click/e$a;->a:Ljava/lang/String;");
        return value;
    }

    /**
     * Reads a static flag; followRedirects and requestPage use it only to decide whether to print
     * stack traces.
     */
    public static boolean safedkIsDebug() {
        Logger.d("Mintegral|SafeDK: SField> Lcom/mintegral/msdk/MIntegralConstans;->DEBUG:Z");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/MIntegralConstans;->DEBUG:Z");
        boolean debug = MIntegralConstans.DEBUG;
        instance.stopMeasure("Lcom/mintegral/msdk/MIntegralConstans;->DEBUG:Z");
        return debug;
    }
}
