/*
 * Turns the parsed request-ad data into a Campaign. It checks the required identifiers and
 * resolves the placement format and each asset type by matching their names against the enum
 * values. Optional fields are copied unchanged. The standard and combined asset lists become two
 * groups, and each asset is tagged with the variant of the list it came from.
 */
package io.voodoo.ads.sdk.network.api.mapper

import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetType
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetVariant
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.network.api.response.RequestAdResponse

/**
 * Throws on a campaign without its id, code, transaction or placement, or with an unknown format
 * or asset type; the fetcher reports that as a ResponseErrorException.
 */
object RequestAdMapper {
    /**
     * The fields are read in declaration order, so the first absent required field is the one that
     * throws. Its key, for example "ad_id", becomes the exception message. placementFormat
     * resolves to the first PlacementFormat whose formatName() equals the string, and first throws
     * when none does.
     */
    fun map(data: RequestAdResponse.Data): Campaign = Campaign(
        adIdentifier = Campaign.AdIdentifier(requireNotNull(data.adId) { "ad_id" }),
        adPlacement = requireNotNull(data.adPlacement) { "ad_placement" },
        placementFormat = PlacementFormat.values().first { it.formatName() == data.placementFormat },
        campaignCode = requireNotNull(data.campaignCode) { "campaign_code" },
        campaignName = data.campaignName,
        transactionId = requireNotNull(data.transactionId) { "transaction_id" },
        version = data.version,
        offerId = data.offerId,
        sourceId = data.sourceId,
        country = data.country,
        publisherId = data.publisherId,
        publisherName = data.publisherName,
        advertiserId = data.advertiserId,
        assets = Campaign.Assets(
            Campaign.Assets.Group(mapAssets(data.assets?.standard, AssetVariant.STANDARD)),
            Campaign.Assets.Group(mapAssets(data.assets?.combined, AssetVariant.COMBINED))
        )
    )

    /**
     * Order is kept and a null list maps to an empty one. For example, an asset with type matching
     * a typeName, a url and no duration becomes an AdAsset with duration 0. An asset without a url
     * throws with the message "asset url".
     */
    private fun mapAssets(assets: List<RequestAdResponse.Asset>?, variant: AssetVariant): List<AdAsset> =
        assets.orEmpty().map { asset ->
            AdAsset(
                type = AssetType.values().first { it.typeName == asset.type },
                url = requireNotNull(asset.url) { "asset url" },
                variant = variant,
                name = asset.name,
                duration = asset.duration ?: 0
            )
        }
}
