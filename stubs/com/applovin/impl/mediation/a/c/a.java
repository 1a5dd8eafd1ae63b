// Stand-in for the ad service's internal mediation debugger screen (not rebuilt): a plain screen
// titled "Mediation Debugger" that names the app it runs in; no network.
package com.applovin.impl.mediation.a.c;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class a extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Mediation Debugger");
        TextView text = new TextView(this);
        text.setText("Mediation Debugger\n" + getPackageName());
        setContentView(text);
    }
}
