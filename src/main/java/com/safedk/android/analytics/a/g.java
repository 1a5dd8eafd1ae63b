package com.safedk.android.analytics.a;

/**
 * A stack frame of a crash report: the stack trace element, the SDK package (or SafeDK marker) it
 * is attributed to, and its index within the throwable's stack once recorded.
 */
public class g {
    private final StackTraceElement element;
    private final String sdkPackage;
    /**
     * Stays -1 until a(int) records an index.
     */
    private int index = -1;

    /** A frame of the application itself. */
    public g(StackTraceElement element) {
        this(element, b.APPLICATION_TYPE);
    }

    public g(StackTraceElement element, String sdkPackage) {
        this.element = element;
        this.sdkPackage = sdkPackage;
    }

    /**
     * Overloaded name: a() reads the element, and a(int) sets the index.
     */
    public StackTraceElement a() {
        return element;
    }

    public String b() {
        return sdkPackage;
    }

    /** Records the frame's index within its throwable's stack trace. */
    public void a(int index) {
        this.index = index;
    }

    /** The recorded index, or -1 when none was recorded. */
    public int c() {
        return index;
    }
}
