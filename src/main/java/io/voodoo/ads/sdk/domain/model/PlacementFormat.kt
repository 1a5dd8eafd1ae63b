/*
 * Each placement format carries a lowercase name, which formatName returns.
 */
package io.voodoo.ads.sdk.domain.model

enum class PlacementFormat(private val formatName: String) {
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    BANNER("banner");

    fun formatName(): String = formatName
}
