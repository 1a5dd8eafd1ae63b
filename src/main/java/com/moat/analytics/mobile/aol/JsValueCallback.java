/*
 * Handles the string result of JavaScript evaluated for the bridge and updates the bridge's state.
 * "true" marks the ad as found the first time it arrives and schedules another check on every
 * arrival. A null value, "null" or "false" counts as a failed attempt and gives up once 150
 * attempts are reached; "false" also establishes the bridge if it is not yet connected. Any other
 * string is only logged.
 */
package com.moat.analytics.mobile.aol;

import android.util.Log;
import android.webkit.ValueCallback;

final class JsValueCallback implements ValueCallback
{
    private JavaScriptBridge bridge;

    JsValueCallback(final JavaScriptBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onReceiveValue(final Object value) {
        // A non-String value makes this cast throw ClassCastException.
        final String result = (String)value;
        if (result != null && !result.equalsIgnoreCase("null") && !result.equalsIgnoreCase("false")) {
            if (result.equalsIgnoreCase("true")) {
                // The adFound guard means markAdFound and onAdDetected run only for the first
                // "true".
                if (!this.bridge.adFound) {
                    this.bridge.markAdFound();
                    MoatLog.log(Log.DEBUG, "JavaScriptBridge", this.bridge, "Javascript has found ad");
                    this.bridge.onAdDetected();
                }
                this.bridge.scheduleCheck();
                return;
            }
            MoatLog.log(Log.DEBUG, "JavaScriptBridge", this.bridge, "Received unusual value from Javascript:" + result);
            return;
        }
        MoatLog.log(Log.DEBUG, "JavaScriptBridge", this.bridge, "Received value is:" + ((result != null) ? ("(String)" + result) : "null"));
        // The check comes before the increment, so giveUp runs whenever attempts is already 150 or
        // more. The counter keeps rising after that, so giveUp is called again for each later
        // failed value.
        if (this.bridge.attempts >= 150) {
            MoatLog.log(Log.DEBUG, "JavaScriptBridge", this.bridge, "Giving up on finding ad");
            this.bridge.giveUp();
        }
        ++this.bridge.attempts;
        // The match is case-insensitive, so "FALSE" also establishes the bridge; a null value
        // never does.
        if (result != null && result.equalsIgnoreCase("false") && !this.bridge.bridgeConnected) {
            this.bridge.establishBridge();
            MoatLog.log(Log.DEBUG, "JavaScriptBridge", this.bridge, "Bridge connection established");
        }
    }
}
