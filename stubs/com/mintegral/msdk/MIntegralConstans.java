// Stand-in for Mintegral's SDK constants (outside code that no registry serves): the debug switch.
package com.mintegral.msdk;

public final class MIntegralConstans {
    /** When true the SDK prints the stack traces it swallows. */
    public static boolean DEBUG = false;

    private MIntegralConstans() {
    }
}
