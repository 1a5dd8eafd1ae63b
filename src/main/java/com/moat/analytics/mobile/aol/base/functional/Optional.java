/*
 * Holds a value or nothing, with absence stored as a null field. One shared EMPTY instance serves
 * every type through an unchecked cast, of rejects null, and get throws NoSuchElementException
 * when empty, so callers check isPresent first.
 */
package com.moat.analytics.mobile.aol.base.functional;

import java.util.NoSuchElementException;

/**
 * A value that may be absent, as the fetch helpers return it.
 */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(final T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> of(final T value) {
        if (value == null) {
            throw new NullPointerException("Optional.of(null)");
        }
        return new Optional<>(value);
    }

    public boolean isPresent() {
        return this.value != null;
    }

    public T get() {
        if (this.value == null) {
            throw new NoSuchElementException("No value present");
        }
        return this.value;
    }
}
