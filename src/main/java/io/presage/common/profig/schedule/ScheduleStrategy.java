package io.presage.common.profig.schedule;

/**
 * One way of waking the profig refresh component after a delay.
 */
interface ScheduleStrategy {
    /**
     * The delay is in milliseconds, and a new schedule replaces the pending one.
     */
    void schedule(long delay);

    void cancel();
}
