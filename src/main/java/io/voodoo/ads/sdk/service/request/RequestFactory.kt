package io.voodoo.ads.sdk.service.request

import android.content.Context
import io.voodoo.ads.sdk.data.remote.params.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.data.remote.params.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.domain.model.AdSession
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.service.network.connectivity
import io.voodoo.ads.sdk.service.network.deviceDetails
import io.voodoo.ads.sdk.service.network.deviceType
import io.voodoo.ads.sdk.service.network.userLocale

object RequestFactory {

    fun createAdRequest(
        context: Context,
        sdkManager: SdkManager,
        placementFormat: PlacementFormat,
        placementId: String?,
        advertisingInfo: AdSession
    ) = UrlRequestAdParametersBuilder(
        sdkManager.appId(),
        placementFormat.formatName(),
        placementId,
        "",
        context.userLocale(),
        context.connectivity(),
        android.os.Build.MODEL,
        android.os.Build.VERSION.SDK_INT,
        sdkManager.sdkVersion(),
        context.deviceDetails(),
        context.deviceType(),
        advertisingInfo.advertisingId(),
        advertisingInfo.deviceFingerprint(),
        advertisingInfo.deviceUuid(),
        advertisingInfo.isLimitAdTracking(),
        sdkManager.isTestMode(),
        sdkManager.isConsentGiven()
    )

    fun createDeviceInfo(
        context: Context,
        sdkManager: SdkManager
    ) = UrlSyncParametersBuilder(
        sdkManager.userId(),
        sdkManager.appId(),
        sdkManager.appVersion(),
        "android",
        context.userLocale(),
        android.os.Build.MODEL,
        android.os.Build.VERSION.SDK_INT,
        sdkManager.sdkVersion()
    )
}
