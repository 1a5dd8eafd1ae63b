/*
 * Gson parses the request-ad JSON into these nested classes by the snake_case keys in
 * SerializedName. Every field is nullable, so a missing key parses as null instead of failing.
 * RequestAdMapper then decides what is required.
 */
package io.voodoo.ads.sdk.network.api.response

import com.google.gson.annotations.SerializedName

/** The request-ad answer: the campaign, or an error. */
data class RequestAdResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("error") val error: ErrorResponse? = null
) {
    /**
     * RequestAdMapper requires adId, adPlacement, campaignCode and transactionId, and a
     * placementFormat naming a known format. The remaining fields pass through unchanged, null
     * included.
     */
    data class Data(
        @SerializedName("ad_id") val adId: String? = null,
        @SerializedName("ad_placement") val adPlacement: String? = null,
        @SerializedName("placement_format") val placementFormat: String? = null,
        @SerializedName("campaign_code") val campaignCode: String? = null,
        @SerializedName("campaign_name") val campaignName: String? = null,
        @SerializedName("transaction_id") val transactionId: String? = null,
        @SerializedName("version") val version: String? = null,
        @SerializedName("offer_id") val offerId: String? = null,
        @SerializedName("source_id") val sourceId: String? = null,
        @SerializedName("country") val country: String? = null,
        @SerializedName("publisher_id") val publisherId: String? = null,
        @SerializedName("publisher_name") val publisherName: String? = null,
        @SerializedName("advertiser_id") val advertiserId: String? = null,
        @SerializedName("assets") val assets: Assets? = null
    )

    /**
     * A missing list is mapped to an empty group, not treated as an error.
     */
    data class Assets(
        @SerializedName("standard") val standard: List<Asset>? = null,
        @SerializedName("combined") val combined: List<Asset>? = null
    )

    /**
     * url is required and type must equal some AssetType typeName; a missing duration becomes 0.
     */
    data class Asset(
        @SerializedName("type") val type: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("duration") val duration: Int? = null
    )
}
