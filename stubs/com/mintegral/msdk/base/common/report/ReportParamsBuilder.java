// Stand-in for Mintegral's report params builder (outside code): a report's key, its data, the
// host's package and app id, and the caller's token.
package com.mintegral.msdk.base.common.report;

import android.content.Context;
import android.text.TextUtils;

import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.controller.SdkController;

public final class ReportParamsBuilder {
    private ReportParamsBuilder() {
    }

    public static RequestParams buildParams(String key, String data, Context context, String token) {
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("data", data);
        params.add("package_name", context.getPackageName());
        String appId = SdkController.getInstance().getAppId();
        if (!TextUtils.isEmpty(appId)) {
            params.add("app_id", appId);
        }
        if (!TextUtils.isEmpty(token)) {
            params.add("token", token);
        }
        return params;
    }
}
