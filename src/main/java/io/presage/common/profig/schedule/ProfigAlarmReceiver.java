package io.presage.common.profig.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The profig refresh that LegacyScheduleStrategy's alarm wakes. The profig fetch itself is not
 * part of this code, so the receiver records the wake-up.
 */
public final class ProfigAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only logs. Nothing is rescheduled here, so the next refresh needs another schedule call.
        Log.d("Presage", "Profig refresh due");
    }
}
