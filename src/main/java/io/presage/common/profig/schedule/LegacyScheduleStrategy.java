/*
 * Sets an AlarmManager alarm that broadcasts to ProfigAlarmReceiver after delay ms, and cancels
 * it. Both methods rebuild the same PendingIntent (request code 0, same explicit intent), so
 * cancel matches the alarm that schedule set, and a new schedule replaces the previous one.
 */
package io.presage.common.profig.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Schedules the refresh as an AlarmManager alarm for ProfigAlarmReceiver (before API 21).
 */
final class LegacyScheduleStrategy implements ScheduleStrategy {
    private final Context context;

    LegacyScheduleStrategy(final Context context) {
        this.context = context;
    }

    @Override
    public void schedule(final long delay) {
        // ELAPSED_REALTIME counts time since boot, sleep included, but does not wake a sleeping
        // device; e.g. delay 60000 is due one minute from now.
        alarmManager().set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, pendingIntent());
    }

    @Override
    public void cancel() {
        alarmManager().cancel(pendingIntent());
    }

    private PendingIntent pendingIntent() {
        return PendingIntent.getBroadcast(this.context, 0, new Intent(this.context, ProfigAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
    }
}
