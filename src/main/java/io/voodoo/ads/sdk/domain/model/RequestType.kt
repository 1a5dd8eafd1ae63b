package io.voodoo.ads.sdk.domain.model

/** PRIMARY trackers are a URL to call, ALTERNATE ones a JSON body for the collector. */
enum class RequestType {
    PRIMARY,
    ALTERNATE,
    UNKNOWN;

    companion object {
        /**
         * Exact, case-sensitive name match; null or anything else gives UNKNOWN.
         */
        fun fromString(value: String?): RequestType = values().firstOrNull { it.name == value } ?: UNKNOWN
    }
}
