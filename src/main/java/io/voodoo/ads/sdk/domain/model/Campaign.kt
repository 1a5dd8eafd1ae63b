package io.voodoo.ads.sdk.domain.model

/**
 * The ad the server picked for a placement, as RequestAdMapper builds it from the request-ad
 * answer; trackers and log reports read it, creative controllers download its assets.
 */
data class Campaign(
    val adIdentifier: AdIdentifier,
    val adPlacement: String,
    val placementFormat: PlacementFormat,
    val campaignCode: String,
    val campaignName: String?,
    val transactionId: String,
    val version: String?,
    val offerId: String?,
    val sourceId: String?,
    val country: String?,
    val publisherId: String?,
    val publisherName: String?,
    val advertiserId: String?,
    val assets: Assets
) {

    /**
     * Holds the server's ad_id; RequestAdMapper rejects a campaign without one.
     */
    data class AdIdentifier(val value: String)

    /** The event a tracker reports; label is the name sent to the server. */
    enum class AdFormat(val label: String) {
        IMPRESSION("impression"),
        CLICK("click"),
        COMPLETE("complete"),
        CLOSE("close")
    }

    /**
     * standard comes from the answer's standard list, combined from its combined list; either may
     * be empty.
     */
    data class Assets(val standard: Group, val combined: Group) {

        data class Group(val items: List<AdAsset>) {

            /** One creative file; duration is the video length in seconds (0 for other types). */
            data class AdAsset(
                val type: AssetType,
                val url: String,
                val variant: AssetVariant = AssetVariant.STANDARD,
                val name: String? = null,
                val duration: Int = 0
            )
        }

        /**
         * typeName must equal the server's asset type exactly; an unmatched type makes
         * RequestAdMapper throw, failing the whole campaign.
         */
        enum class AssetType(val typeName: String) {
            VIDEO("video"),
            HTML("html"),
            IMAGE("image"),
            END_CARD("end_card"),
            STORE("store")
        }

        /**
         * Set by RequestAdMapper from the group the asset came from, not from the asset itself.
         */
        enum class AssetVariant { STANDARD, COMBINED }
    }
}
