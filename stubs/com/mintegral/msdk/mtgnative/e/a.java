// Stand-in for Mintegral's native ad preloader (an ad service, not rebuilt): takes preload requests
// and keeps them in order; it loads no ads.
package com.mintegral.msdk.mtgnative.e;

import com.mintegral.msdk.out.AdMobClickListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class a {
    /** Each preload taken: its params, the number of ads asked for and the click listener. */
    public static final List<Object[]> preloads = new CopyOnWriteArrayList<>();

    public void preload(Map<String, Object> params, int count, AdMobClickListener listener) {
        preloads.add(new Object[]{params, count, listener});
    }
}
