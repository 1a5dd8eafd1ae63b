package com.moat.analytics.mobile.aol;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

/**
 * Bridge between an ad's WebView and the detection script in its page. Until the script finds the
 * ad, a retry broadcast evaluates it again every {@link #INTERVAL_MS} (the TimeoutReceiver, which
 * also ends the search 30 s after start); once found, a check broadcast re-evaluates it (the
 * BridgeReceiver). The script's answers reach {@link JsValueCallback}.
 */
public final class JavaScriptBridge {
    /** The page's tracking script exposes window.moatBridge: adFound() answers true once its ad is shown. */
    static final String DETECTION_SCRIPT =
            "(function(){var b=window.moatBridge;return b?b.adFound()===true:null;})()";
    /** Tells the page that the native side has seen its ad. */
    static final String DETECTED_SCRIPT =
            "(function(){var b=window.moatBridge;if(b&&b.detected){b.detected();}})()";
    /**
     * At 200 ms apart, 30000 / 200 = 150 retries fit before the 30 s timeout.
     */
    static final long INTERVAL_MS = 200L;

    /**
     * Package-private so the callback and receivers can read and update them. Those all run on the
     * main thread.
     */
    boolean adFound;
    int attempts;
    boolean bridgeConnected;
    long startTime;

    private final WebView webView;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String checkAction;
    private final String retryAction;
    private final BridgeReceiver bridgeReceiver;
    private final TimeoutReceiver timeoutReceiver;
    private boolean registered;

    public JavaScriptBridge(final WebView webView) {
        this.webView = webView;
        // Uses the application context, so the registered receivers do not hold the WebView's
        // Activity.
        this.context = webView.getContext().getApplicationContext();
        // Each bridge listens to its own actions, so bridges of several WebViews stay apart.
        final String id = Integer.toHexString(System.identityHashCode(this));
        this.checkAction = "com.moat.analytics.mobile.aol.CHECK_BRIDGE." + id;
        this.retryAction = "com.moat.analytics.mobile.aol.RETRY_BRIDGE." + id;
        this.bridgeReceiver = new BridgeReceiver(this);
        this.timeoutReceiver = new TimeoutReceiver(this);
    }

    /** Registers the receivers and starts looking for the ad; a second start while running does nothing. */
    public void start() {
        if (this.registered) {
            return;
        }
        // Set before the first retry broadcast, because the timeout is measured from this time.
        this.startTime = System.currentTimeMillis();
        register(this.bridgeReceiver, this.checkAction);
        register(this.timeoutReceiver, this.retryAction);
        this.registered = true;
        MoatLog.log(Log.DEBUG, "JavaScriptBridge", this, "Bridge started");
        // The first retry broadcast is sent at once. post spaces the later ones INTERVAL_MS apart.
        this.context.sendBroadcast(intent(this.retryAction));
    }

    /** Unregisters the receivers and drops pending broadcasts; safe to call more than once. */
    public void stop() {
        // Runs before the registered check, so pending delayed broadcasts are dropped even on a
        // repeated stop.
        this.handler.removeCallbacksAndMessages(null);
        if (!this.registered) {
            return;
        }
        // Cleared first, so checkBridge, retry and scheduleCheck ignore broadcasts that still
        // arrive.
        this.registered = false;
        this.context.unregisterReceiver(this.bridgeReceiver);
        this.context.unregisterReceiver(this.timeoutReceiver);
        MoatLog.log(Log.DEBUG, "JavaScriptBridge", this, "Bridge stopped");
    }

    void checkBridge() {
        if (this.registered) {
            evaluate();
        }
    }

    void retry() {
        if (this.registered && !this.adFound) {
            evaluate();
            // Each retry schedules the next one, so the chain runs until the ad is found or the
            // bridge stops.
            post(this.retryAction);
        }
    }

    void timeout() {
        // Once the ad is found, the timeout does not stop the bridge, and checks go on.
        if (!this.adFound) {
            MoatLog.log(Log.DEBUG, "JavaScriptBridge", this, "Timed out looking for ad");
            stop();
        }
    }

    void markAdFound() {
        this.adFound = true;
    }

    void onAdDetected() {
        this.webView.evaluateJavascript(DETECTED_SCRIPT, null);
    }

    void scheduleCheck() {
        if (this.registered) {
            post(this.checkAction);
        }
    }

    void giveUp() {
        stop();
    }

    void establishBridge() {
        this.bridgeConnected = true;
    }

    @SuppressWarnings("unchecked")
    private void evaluate() {
        this.webView.evaluateJavascript(DETECTION_SCRIPT, new JsValueCallback(this));
    }

    private void post(final String action) {
        this.handler.postDelayed(() -> this.context.sendBroadcast(intent(action)), INTERVAL_MS);
    }

    private Intent intent(final String action) {
        // Limited to this app's package, so only its own receivers get the broadcast.
        return new Intent(action).setPackage(this.context.getPackageName());
    }

    private void register(final android.content.BroadcastReceiver receiver, final String action) {
        final IntentFilter filter = new IntentFilter(action);
        // API 33 adds the export flag. RECEIVER_NOT_EXPORTED keeps other apps from sending these
        // actions.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
    }
}
