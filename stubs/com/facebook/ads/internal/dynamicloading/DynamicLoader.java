// Stand-in for the Audience Network's dynamic loader (outside code): builds a fresh media component
// for each MediaView.
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.internal.api.MediaViewApi;
import com.facebook.ads.internal.api.MediaViewComponent;

public class DynamicLoader {

    public MediaViewApi createMediaViewApi() {
        return new MediaViewComponent();
    }
}
