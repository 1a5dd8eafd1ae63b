package io.voodoo.ads.sdk.domain.model

/**
 * The device's advertising identity, built by AdvertisingInfoProvider: the advertising id, a
 * fingerprint hashed from the device's id, the SDK's own stored uuid and the limit-tracking flag.
 * adUnitId is the ad unit being served, reported with log events.
 */
data class AdSession(
    val advertisingId: String?,
    val deviceFingerprint: String,
    val deviceUuid: String,
    val limitAdTracking: Boolean
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; a copy starts with
     * null.
     */
    @Volatile
    var adUnitId: String? = null
}
