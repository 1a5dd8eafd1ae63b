// Stand-in for Mintegral's image load listener (outside code): the answer to one image load.
package com.mintegral.msdk.base.common.image;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    /** message is the URL that was loaded. */
    void onSuccessLoad(Bitmap bitmap, String message);

    void onFailedLoad(String message, String id);
}
