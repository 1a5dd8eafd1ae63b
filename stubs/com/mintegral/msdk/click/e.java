// Stand-in for Mintegral's click requester (outside code): one GET of a URL without following
// redirects; the answer holds the resolved Location (a), the HTTP status (f) and the result code (e:
// the status, or -1 when no response came).
package com.mintegral.msdk.click;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class e {
    private OkHttpClient client;

    public static class a {
        public String a;
        public int e;
        public int f;
    }

    /** Prepares the client for the next request: no redirects are followed. */
    public void a() {
        if (client == null) {
            client = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();
        }
    }

    /** The two flags and the campaign are what the click belongs to; each request is a plain GET. */
    public a a(String url, boolean flag1, boolean flag2, CampaignEx campaign) {
        a();
        a result = new a();
        result.e = -1;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            result.f = response.code();
            result.e = response.code();
            String location = response.header("Location");
            if (location != null) {
                HttpUrl resolved = response.request().url().resolve(location);
                result.a = resolved != null ? resolved.toString() : location;
            }
        } catch (IOException ignored) {
            // no response: e stays -1
        }
        return result;
    }
}
