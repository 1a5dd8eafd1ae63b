// Stand-in for InMobi's init manager (ad service internals, not rebuilt): keeps the JSON each
// partner was pre-initialized with.
package com.inmobi;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class jl {
    private static final jl instance = new jl();

    /** Each pre-initialized partner with the JSON it was pre-initialized with. */
    public final Map<String, JSONObject> partners = new ConcurrentHashMap<>();

    public static jl a() {
        return instance;
    }

    public boolean h(String partner) {
        return partners.containsKey(partner);
    }

    public void a(Context context, JSONObject json, String partner) {
        partners.put(partner, json);
    }
}
