// Stand-in for Mintegral's MTGImageView (outside code): a plain ImageView.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

public class MTGImageView extends ImageView {
    public MTGImageView(Context context) {
        super(context);
    }
}
