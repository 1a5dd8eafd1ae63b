/*
 * Sends app-wall tracking events (impression, click, close and a generic event) to
 * CommonConst.REPORT_URL. Each public method first checks that the weakly held context is still
 * alive, then builds a ReportRequest from that context and reportType. TrackDataBuilder turns the
 * event into a JSON string, which ReportParamsBuilder wraps under the "event" key. The request is
 * sent with a callback that logs only on success. When the context has been collected, the call
 * returns without sending anything and without any signal to the caller.
 */
package com.mintegral.msdk.appwall.report;

import android.content.Context;

import com.mintegral.msdk.base.common.CommonConst;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.common.report.ReportParamsBuilder;
import com.mintegral.msdk.base.common.report.request.ReportCallback;
import com.mintegral.msdk.base.common.report.request.ReportRequest;
import com.mintegral.msdk.base.utils.SettingsHolder;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;

public class AppWallReporter {

    /**
     * Log tag passed to SettingsHolder.logDebug when a report succeeds.
     */
    public static final String TAG = "a";

    /**
     * 一个弱引用的context ， 用于上报Event
     */
    private WeakReference<Context> contextRef;

    /**
     * Passed unchanged to every ReportRequest; nothing in this class reassigns it, so all four
     * methods send with type 1.
     */
    private int reportType = 1;

    // SafeDK 执行日志与启动耗时统计
    static {
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/report/a;-><clinit>()V");
        // Measurement and the onStaticInit call happen only when DexBridge reports the package
        // enabled; otherwise only the log line above runs.
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/report/a;-><clinit>()V");
            onStaticInit();
            instance.stopMeasure("Lcom/mintegral/msdk/appwall/report/a;-><clinit>()V");
        }
    }

    /**
     * Holding the context weakly means this reporter does not keep it alive; once it is collected,
     * every report method silently does nothing.
     */
    public AppWallReporter(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * 上报曝光事件
     */
    public final void reportImpression(final String adDataString, final String unitId) {
        // Both checks are needed, because a live reference can still return null after the context
        // is garbage collected.
        if (this.contextRef != null && this.contextRef.get() != null) {
            final ReportRequest request = new ReportRequest(
                    this.contextRef.get(), this.reportType);
            // The raw adDataString serves twice: as app_id inside the entrance JSON and as the
            // fourth argument to buildParams.
            final RequestParams params = ReportParamsBuilder.buildParams("event",
                    TrackDataBuilder.buildEntranceData("impression", adDataString, unitId), this.contextRef.get(), adDataString);
            // onFailure is empty, so a failed send is neither retried nor logged; only success
            // produces a debug line.
            request.send(CommonConst.REPORT_URL, params,
                    new ReportCallback() {
                        @Override
                        public final void onFailure(final String result) {
                        }

                        @Override
                        public final void onSuccess(String result) {
                            SettingsHolder.logDebug(TAG, "report success");
                        }
                    });
        }
    }

    /**
     * 上报点击事件
     */
    public final void reportClick(String unitId ,String appId) {
        // The argument order is unitId then appId, the reverse of the other report methods, so
        // callers must not swap them.
        if (this.contextRef != null && this.contextRef.get() != null) {
            final ReportRequest request = new ReportRequest(
                    this.contextRef.get(), this.reportType);
            // For example, reportClick("u1", "a9") builds entrance data with action "click",
            // unit_id "u1" and app_id "a9", and passes "a9" as the fourth buildParams argument.
            final RequestParams params = ReportParamsBuilder.buildParams("event",
                    TrackDataBuilder.buildEntranceData("click", appId, unitId), this.contextRef.get(), appId);
            request.send(CommonConst.REPORT_URL, params,
                    new ReportCallback() {
                        @Override
                        public final void onFailure(final String result) {
                        }

                        @Override
                        public final void onSuccess(String result) {
                            SettingsHolder.logDebug(TAG, "report success");
                        }
                    });
        }
    }

    /**
     * 上报关闭事件
     */
    public final void reportClose(final String adDataString, final String unitId) {
        if (this.contextRef != null && this.contextRef.get() != null) {
            final ReportRequest request = new ReportRequest(
                    this.contextRef.get(), this.reportType);
            // Close goes through buildWallData, so its label is "wall", whereas impression and
            // click use "entrance".
            final RequestParams params = ReportParamsBuilder.buildParams("event",
                    TrackDataBuilder.buildWallData("close", adDataString, unitId), this.contextRef.get(), adDataString);
            request.send(CommonConst.REPORT_URL, params,
                    new ReportCallback() {
                        @Override
                        public final void onFailure(final String result) {
                        }

                        @Override
                        public final void onSuccess(String result) {
                            SettingsHolder.logDebug(TAG, "report success");
                        }
                    });
        }
    }

    /**
     * 通用的report Event
     */
    public final void reportEvent(final String event, final String label, final String token) {
        if (this.contextRef != null && this.contextRef.get() != null) {
            final ReportRequest request = new ReportRequest(
                    this.contextRef.get(), this.reportType);
            // The label argument becomes the JSON "action" and event becomes the flat "value"
            // string; token is passed to buildParams in the slot the other methods fill with the
            // app id.
            final RequestParams params = ReportParamsBuilder.buildParams("event",
                    TrackDataBuilder.buildWallEventData(label, event), this.contextRef.get(), token);
            request.send(CommonConst.REPORT_URL, params,
                    new ReportCallback() {
                        @Override
                        public final void onFailure(final String result) {
                        }

                        @Override
                        public final void onSuccess(String result) {
                            SettingsHolder.logDebug(TAG, "report success");
                        }
                    });
        }
    }

    /**
     * Empty hook, called only from the static block inside the measured span.
     */
    static void onStaticInit() {
    }

}
