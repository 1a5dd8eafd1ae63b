/*
 * Builds a GET URL by adding each RequestParams entry as a query parameter, sends it
 * asynchronously on one shared OkHttpClient, and reports through WallStyleListener. Every outcome,
 * an unparseable URL included, is posted to a main-looper Handler, so the listener runs on the
 * main thread whichever thread finished the call. Success means a 2xx status whose body parses as
 * a JSONObject; anything else calls onFailed with a text reason.
 */
package com.mintegral.msdk.appwall.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.base.common.net.RequestParams;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests the wall styles with a GET carrying the params as query, off the main thread, and
 * answers the listener on the main thread with the JSON body, or with the failure's reason.
 */
public class WallStyleRequest {
    /**
     * Static, so every instance shares one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public WallStyleRequest(Context context) {
    }

    public void request(String url, RequestParams params, final WallStyleListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            main.post(() -> listener.onFailed("bad url " + url));
            return;
        }
        HttpUrl.Builder query = base.newBuilder();
        for (Map.Entry<String, String> param : params.getParams().entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(query.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final String reason = String.valueOf(e.getMessage());
                main.post(() -> listener.onFailed(reason));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                // The reason defaults to the status line, e.g. a 404 with message Not Found gives
                // "404 Not Found", and is kept when the response is not successful.
                String reason = response.code() + " " + response.message();
                try {
                    if (response.isSuccessful()) {
                        json = new JSONObject(response.body().string());
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object, or cannot be read, replaces the status
                    // reason with the exception message.
                    reason = String.valueOf(e.getMessage());
                } finally {
                    // Closes the response on every path, which releases its connection.
                    response.close();
                }
                final JSONObject answer = json;
                final String failure = reason;
                main.post(() -> {
                    if (answer != null) {
                        listener.onSuccess(answer);
                    } else {
                        listener.onFailed(failure);
                    }
                });
            }
        });
    }
}
