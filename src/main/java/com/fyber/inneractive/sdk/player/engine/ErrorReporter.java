package com.fyber.inneractive.sdk.player.engine;

/**
 * How a player reports the end of a preparation: a listener told of the outcome, and the error
 * type that marks a failure worth preparing again.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public interface Listener {
        /** error is null when the player is prepared. */
        void onComplete(Player player, Exception error);
    }

    /** A failure that a new preparation of the same source may get past. */
    public static class Retryable extends Exception {
        /**
         * Only Player's error listener creates this, for a server-died error. Exceptions from
         * setDataSource or prepareAsync are never Retryable.
         */
        public Retryable(String message) {
            super(message);
        }
    }
}
