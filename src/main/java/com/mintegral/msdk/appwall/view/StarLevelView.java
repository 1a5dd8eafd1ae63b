/*
 * An ImageView that shows one of two drawables, looked up by name at runtime in the SDK
 * controller's package; it starts empty, and setState switches between filled and empty.
 */
package com.mintegral.msdk.appwall.view;

import android.content.Context;
import android.widget.ImageView;

import com.mintegral.msdk.base.controller.SdkController;

/**
 * One rating star, shown filled or empty.
 */
public class StarLevelView extends ImageView {
    public StarLevelView(Context context) {
        super(context);
        setState(false);
    }

    public void setState(boolean filled) {
        String name = filled ? "mintegral_wall_star_filled" : "mintegral_wall_star_empty";
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        setImageResource(getResources().getIdentifier(name, "drawable", SdkController.getInstance().getPackageName()));
    }
}
