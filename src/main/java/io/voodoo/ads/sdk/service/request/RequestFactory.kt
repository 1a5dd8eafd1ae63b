/*
 * Gathers values from SdkManager, the device and an AdSession into the URL parameter builders for
 * an ad request and for a sync request. Neither function sends anything; each just returns a new
 * builder.
 */
package io.voodoo.ads.sdk.service.request

import android.content.Context
import io.voodoo.ads.sdk.network.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.network.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.domain.model.AdSession
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.service.network.connectivity
import io.voodoo.ads.sdk.service.network.deviceDetails
import io.voodoo.ads.sdk.service.network.deviceType
import io.voodoo.ads.sdk.service.network.userLocale

object RequestFactory {

    /**
     * The arguments are positional, so their order has to match UrlRequestAdParametersBuilder's
     * constructor. placementId may be null, and the session supplies the ad id, fingerprint, UUID
     * and tracking flag.
     */
    fun createAdRequest(
        context: Context,
        sdkManager: SdkManager,
        placementFormat: PlacementFormat,
        placementId: String?,
        advertisingInfo: AdSession
    ) = UrlRequestAdParametersBuilder(
        sdkManager.appBundleId,
        placementFormat.formatName(),
        placementId,
        "",
        context.userLocale(),
        context.connectivity(),
        android.os.Build.MODEL,
        android.os.Build.VERSION.SDK_INT,
        sdkManager.sdkVersion,
        context.deviceDetails(),
        context.deviceType(),
        advertisingInfo.advertisingId,
        advertisingInfo.deviceFingerprint,
        advertisingInfo.deviceUuid,
        advertisingInfo.limitAdTracking,
        sdkManager.isDebugMode,
        sdkManager.isAnalyticsEnabled
    )

    fun createSyncRequest(
        context: Context,
        sdkManager: SdkManager
    ) = UrlSyncParametersBuilder(
        sdkManager.publisherId,
        sdkManager.appBundleId,
        sdkManager.appVersion,
        "android",
        context.userLocale(),
        android.os.Build.MODEL,
        android.os.Build.VERSION.SDK_INT,
        sdkManager.sdkVersion
    )
}
