// Stand-in for Mintegral's report callback (outside code): the answer to one report request.
package com.mintegral.msdk.base.common.report.request;

public interface ReportCallback {
    void onSuccess(String result);

    void onFailure(String result);
}
