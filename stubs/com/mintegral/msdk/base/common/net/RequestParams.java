// Stand-in for Mintegral's RequestParams (outside code): a request's named params, in order.
package com.mintegral.msdk.base.common.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
