// Stand-in for the Audience Network's dynamic loader factory (outside code): makes the loader that
// builds the SDK's components.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

public final class DynamicLoaderFactory {

    private DynamicLoaderFactory() {
    }

    public static DynamicLoader makeLoader(Context context) {
        return new DynamicLoader();
    }
}
