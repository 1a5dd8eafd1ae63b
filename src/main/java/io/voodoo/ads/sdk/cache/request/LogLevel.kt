package io.voodoo.ads.sdk.cache.request

/** Levels in rising order; an event is kept when its level is at or above the synced one. */
enum class LogLevel(val level: Int, val value: String) {
    DEBUG(1, "debug"),
    INFO(2, "info"),
    WARN(3, "warn"),
    ERROR(4, "error"),
    NONE(5, "none");

    /**
     * Matching is exact and case-sensitive, so "WARN" or null reads as ERROR too.
     */
    companion object {
        /** An unknown or missing value reads as ERROR, the SettingsStore default. */
        fun fromValue(value: String?): LogLevel = values().firstOrNull { it.value == value } ?: ERROR
    }
}
