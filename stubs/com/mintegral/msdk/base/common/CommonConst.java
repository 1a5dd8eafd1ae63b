// Stand-in for Mintegral's CommonConst (outside code): the report address, a setting (system
// property "mintegral.report_url") that points at a server on this machine.
package com.mintegral.msdk.base.common;

public final class CommonConst {
    public static String REPORT_URL = System.getProperty("mintegral.report_url", "http://localhost:8080/mapi/report");

    private CommonConst() {
    }
}
