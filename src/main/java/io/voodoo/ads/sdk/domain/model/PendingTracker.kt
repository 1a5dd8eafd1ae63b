package io.voodoo.ads.sdk.domain.model

/**
 * A tracker waiting to be sent: a PRIMARY one carries its URL in data, an ALTERNATE one its JSON
 * body in alternateData. It is dropped unsent once expiration (epoch millis) has passed.
 */
data class PendingTracker(
    val id: Long = System.nanoTime(),
    val data: String?,
    val alternateData: String?,
    val className: String?,
    val expiration: Long,
    val requestType: RequestType
) {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore it; a copy resets it to 0.
     */
    var timestamp: Long = 0

    val url: String? get() = data

    val body: String? get() = alternateData
}
