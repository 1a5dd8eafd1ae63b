package com.mintegral.msdk.appwall.request;

import org.json.JSONObject;

/**
 * Receives the answer of a WallStyleRequest on the main thread.
 */
public interface WallStyleListener {
    void onSuccess(JSONObject response);

    /**
     * The reason is the HTTP status and message, or an exception's message, which may be the text
     * "null".
     */
    void onFailed(String msg);
}
