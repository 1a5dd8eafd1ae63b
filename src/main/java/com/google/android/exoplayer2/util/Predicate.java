package com.google.android.exoplayer2.util;

/** Determines a true or false value for a given input. */
public interface Predicate<T> {
    /**
     * HttpDataSource$_CC's content-type check fits this with T as String.
     */
    boolean evaluate(T input);
}
