// Stand-in for Mintegral's ReportRequest (outside code): POSTs the params as a form to the URL off
// the main thread and answers success (the body) or failure (the reason) on the main thread.
package com.mintegral.msdk.base.common.report.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.base.common.net.RequestParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ReportRequest {
    private static final OkHttpClient client = new OkHttpClient();

    /** The context and the kind of report are what the report belongs to; every kind is sent the same way. */
    public ReportRequest(Context context, int reportType) {
    }

    public void send(String url, RequestParams params, final ReportCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.getParams().entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = response.body().string();
                final String reason = response.code() + " " + response.message();
                main.post(() -> {
                    if (ok) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailure(reason);
                    }
                });
            }
        });
    }
}
