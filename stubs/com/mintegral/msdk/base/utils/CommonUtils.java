// Stand-in for Mintegral's CommonUtils (outside code): dp to pixel conversion and view ids.
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.view.View;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
