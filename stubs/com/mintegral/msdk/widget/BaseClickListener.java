// Stand-in for Mintegral's BaseClickListener (outside code): hands each click to onClicked.
package com.mintegral.msdk.widget;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onClicked();
    }

    protected abstract void onClicked();
}
