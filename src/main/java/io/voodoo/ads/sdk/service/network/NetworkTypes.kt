/*
 * Array of sixteen names addressed by index 0 to 15; the trailing comments mark every fifth index.
 */
package io.voodoo.ads.sdk.service.network

val networkTypeNames = arrayOf(
        "UNKNOWN", // 0
        "GPRS",
        "EDGE",
        "UMTS",
        "CDMA",
        "EVDO_0", // 5
        "EVDO_A",
        "1xRTT",
        "HSDPA",
        "HSUPA",
        "HSPA", // 10
        "iDen",
        "EVDO_B",
        "LTE",
        "EHRPD",
        "HSPAP" // 15
)
