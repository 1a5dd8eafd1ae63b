/*
 * Fetches app-wall style definitions from the server and caches each one locally. requestStyles
 * first checks whether the configured wall-setting interval has passed since the last request for
 * this app and unit. It then asks SettingManager whether a request is needed. Only then does it
 * send a signed request. The listener stores each returned style through
 * WallStyleManager.saveStyle, where WallStyleManager.getStyle can later read it back.
 */
package com.mintegral.msdk.appwall.request;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.appwall.style.WallStyleManager;
import com.mintegral.msdk.setting.AppSetting;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.base.utils.LogUtil;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallStyleLoader {
    /**
     * Used to build the request; when it is null, requestStyles returns without doing anything.
     */
    private Context context;
    private static final String TAG;

    static {
        TAG = "com.mintegral.msdk.appwall.h.a.b";
        Logger.d("Mintegral|SafeDK: Execution> Lcom/mintegral/msdk/appwall/h/a/b;-><clinit>()V");
        // When DexBridge reports the SDK enabled, safedkStaticInit runs between startMeasure and
        // stopMeasure under the same method descriptor, so its start time is recorded.
        if (DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.mintegral.msdk", "Lcom/mintegral/msdk/appwall/h/a/b;-><clinit>()V");
            safedkStaticInit();
            stats.stopMeasure("Lcom/mintegral/msdk/appwall/h/a/b;-><clinit>()V");
        }
    }

    public WallStyleLoader(Context context) {
        this.context = context;
    }

    public final void requestStyles(String appId, String appKey, String unitId) {
        if (context == null) {
            return;
        }
        SettingManager.getInstance();
        AppSetting appSetting = SettingManager.getAppSetting(appId);
        long lastRequestTime = SettingManager.getRequestTime(appId, unitId);
        // Only request again once the configured interval (in seconds) has passed
        boolean isTimeOut;
        if (appSetting != null) {
            // The setting is in seconds and is scaled to milliseconds as a long. For example, an
            // interval of 3600 and a last request at 1,000,000 ms give a next time of 4,600,000
            // ms. A current time of 4,000,000 ms then stops the request here.
            long interval = appSetting.getWallSettingInterval() * 1000L;
            long currentTimeMillis = System.currentTimeMillis();
            long nextRequestTime = lastRequestTime + interval;
            if (nextRequestTime > currentTimeMillis) {
                LogUtil.debug(SettingManager.TAG,
                        "app WallSetting nexttime is not ready  [settingNextRequestTime= " + nextRequestTime + " currentTime = "
                        + currentTimeMillis + "]");
                isTimeOut = false;
            } else {
                LogUtil.debug(SettingManager.TAG, "app WallSetting timeout or not exists");
                isTimeOut = true;
            }
        } else {
            // With no stored AppSetting there is no interval to wait for, so the code goes
            // straight on to the next check.
            LogUtil.debug(SettingManager.TAG, "app WallSetting timeout or not exists");
            isTimeOut = true;
        }
        if (!isTimeOut) {
            return;
        }
        SettingManager.getInstance();
        // This second check must also pass; passing the time check alone does not send a request.
        if (!SettingManager.isRequestNeeded(appId, 3, unitId)) {
            return;
        }
        WallStyleRequest styleRequest = new WallStyleRequest(context);
        RequestParams requestParams = new RequestParams();
        requestParams.add("app_id", appId);
        // app_id is always sent, but unit_id only when it is non-empty, so a null or empty unit
        // asks for the app's styles without a unit filter.
        if (!TextUtils.isEmpty(unitId)) {
            requestParams.add("unit_id", unitId);
        }
        // The signature is the MD5 of appId and appKey joined with no separator.
        String sign = CommonMD5.getMD5(appId + appKey);
        requestParams.add("sign", sign);
        // The result is handled only by this listener: a failure is logged and nothing is retried
        // or cached.
        styleRequest.request(com.mintegral.msdk.appwall.WallUrls.STYLE_URL, requestParams, new WallStyleListener() {
            @Override
            public final void onFailed(String msg) {
                LogUtil.error(TAG, "get wall style error !");
            }

            @Override
            public final void onSuccess(JSONObject response) {
                try {
                    if (response != null) {
                        JSONArray styleArray = response.optJSONArray("style_list");
                        if (styleArray != null && styleArray.length() > 0) {
                            for (int i = 0; i < styleArray.length(); i++) {
                                // An entry that is not a JSON object throws here. The catch below
                                // then ends the loop, and entries already saved stay saved.
                                JSONObject styleObj = (JSONObject) styleArray.get(i);
                                if (styleObj != null) {
                                    String wallId = styleObj.optString("unit_id");
                                    // The download time is written into the stored JSON itself, so
                                    // it is kept alongside the style.
                                    styleObj.put("current_time", System.currentTimeMillis());
                                    WallStyleManager.getInstance();
                                    // Each entry is stored under the SdkController's app id and
                                    // the entry's own unit_id, not the unitId passed in. A later
                                    // entry with the same unit_id overwrites an earlier one.
                                    WallStyleManager.saveStyle(com.mintegral.msdk.base.controller.SdkController.getInstance().getAppId(), wallId, styleObj.toString());
                                }
                            }
                        }
                    } else {
                        LogUtil.error(TAG, "wall style is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static void safedkStaticInit() {}
}
