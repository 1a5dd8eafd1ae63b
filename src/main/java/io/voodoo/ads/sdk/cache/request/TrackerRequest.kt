/*
 * Builds the signed JSON body of a tracking event from a campaign, the current ad session, device
 * details and app settings. create fills every field, and the signature starts empty. create then
 * serializes the object through toString, signs that JSON with JwtSigner.jwtForBody and the app
 * bundle id, and stores the result with setSignature. Finally it serializes again and returns that
 * string. Gson takes the JSON keys from the SerializedName annotations, so changing an annotation
 * changes both the wire format and the signed input, while renaming a Kotlin property changes
 * neither.
 */
package io.voodoo.ads.sdk.cache.request

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.service.listener.AdListener
import io.voodoo.ads.sdk.service.cache.SdkConfig
import io.voodoo.ads.sdk.service.network.DeviceInfo
import io.voodoo.ads.sdk.service.network.JwtSigner
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class TrackerRequest(
   @SerializedName("name") private val name: String,
   @SerializedName("ad_id") private val adId: String,
   @SerializedName("ad_placement") private val adPlacement: String,
   @SerializedName("advertising_id") private val advertisingId: String?,
   @SerializedName("campaign_code") private val campaignCode: String,
   @SerializedName("connectivity") private val connectivity: String,
   @SerializedName("data_source") private val dataSource: String,
   @SerializedName("timestamp") private val timestamp: String,
   @SerializedName("device_model") private val deviceModel: String,
   @SerializedName("device_uuid") private val deviceUuid: String?,
   @SerializedName("limit_ad_tracking") private val limitAdTracking: Boolean?,
   @SerializedName("locale") private val locale: String,
   @SerializedName("open_idfa") private val openIdfa: String?,
   @SerializedName("os_version") private val osVersion: String,
   @SerializedName("platform") private val platform: String,
   @SerializedName("source_id") private val sourceId: String,
   @SerializedName("transaction_id") private val transactionId: String,
   @SerializedName("zone_id") private val zoneId: String?,
   @SerializedName("publisher_id") private val publisherId: String?,
   @SerializedName("advertiser_id") private val advertiserId: String?,
   @SerializedName("signature") private var signature: String
) {

   /**
    * create calls this after the first serialization, replacing the empty placeholder value with
    * the computed signature.
    */
   fun setSignature(signature: String) {
      this.signature = signature
   }

   /**
    * Compares all twenty-one fields, including signature, so the same event before and after
    * signing compares unequal.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TrackerRequest) return false

      return name == other.name &&
         adId == other.adId &&
         adPlacement == other.adPlacement &&
         advertisingId == other.advertisingId &&
         campaignCode == other.campaignCode &&
         connectivity == other.connectivity &&
         dataSource == other.dataSource &&
         timestamp == other.timestamp &&
         deviceModel == other.deviceModel &&
         deviceUuid == other.deviceUuid &&
         limitAdTracking == other.limitAdTracking &&
         locale == other.locale &&
         openIdfa == other.openIdfa &&
         osVersion == other.osVersion &&
         platform == other.platform &&
         sourceId == other.sourceId &&
         transactionId == other.transactionId &&
         zoneId == other.zoneId &&
         publisherId == other.publisherId &&
         advertiserId == other.advertiserId &&
         signature == other.signature
   }

   /**
    * Uses the same fields in the same order as equals, with the multiply-by-31 scheme and 0 for a
    * null nullable field, so equal objects hash alike. A field added to one of the two methods
    * must also be added to the other.
    */
   override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + adId.hashCode()
      result = 31 * result + adPlacement.hashCode()
      result = 31 * result + (advertisingId?.hashCode() ?: 0)
      result = 31 * result + campaignCode.hashCode()
      result = 31 * result + connectivity.hashCode()
      result = 31 * result + dataSource.hashCode()
      result = 31 * result + timestamp.hashCode()
      result = 31 * result + deviceModel.hashCode()
      result = 31 * result + (deviceUuid?.hashCode() ?: 0)
      result = 31 * result + (limitAdTracking?.hashCode() ?: 0)
      result = 31 * result + locale.hashCode()
      result = 31 * result + (openIdfa?.hashCode() ?: 0)
      result = 31 * result + osVersion.hashCode()
      result = 31 * result + platform.hashCode()
      result = 31 * result + sourceId.hashCode()
      result = 31 * result + transactionId.hashCode()
      result = 31 * result + (zoneId?.hashCode() ?: 0)
      result = 31 * result + (publisherId?.hashCode() ?: 0)
      result = 31 * result + (advertiserId?.hashCode() ?: 0)
      result = 31 * result + signature.hashCode()
      return result
   }

   /**
    * This serialization is the wire format: create uses it both as the input to signing and as the
    * returned body. Gson leaves out null properties by default, so absent session values are
    * omitted from the JSON rather than written as null.
    */
   override fun toString(): String = Gson().toJson(this)

   companion object {
      @Throws(JSONException::class)
      fun create(context: Context, campaign: Campaign, listener: AdListener?, trackingType: Campaign.AdFormat): String {
         // adSession may be null. In that case advertisingId, deviceUuid, limitAdTracking and
         // openIdfa are all null and drop out of both the signed text and the final body.
         val adSession = SdkConfig.appSettings.adSession
         // The timestamp is epoch milliseconds rendered as a string. A missing locale, publisherId
         // or advertiserId falls back to "unknown", so those keys are always present. A null
         // listener only leaves out zone_id.
         return TrackerRequest(
            name = trackingType.label,
            adId = campaign.adIdentifier.value,
            adPlacement = campaign.adPlacement,
            advertisingId = adSession?.advertisingId,
            campaignCode = campaign.campaignCode,
            connectivity = DeviceInfo.connectivity(context),
            dataSource = "<DATA_SOURCE_ID>",
            timestamp = "${Date().time}",
            deviceModel = Build.MODEL,
            deviceUuid = adSession?.deviceUuid,
            limitAdTracking = adSession?.limitAdTracking,
            locale = DeviceInfo.locale(context)?.toString() ?: "unknown",
            osVersion = Build.VERSION.SDK_INT.toString(),
            sourceId = SdkConfig.appBundleId,
            transactionId = campaign.transactionId,
            zoneId = listener?.zoneId,
            publisherId = campaign.publisherId ?: "unknown",
            advertiserId = campaign.advertiserId ?: "unknown",
            openIdfa = adSession?.deviceFingerprint,
            platform = "android",
            signature = "",
         ).also {
            // The signature covers the JSON body without the signature field itself
            val originalJson = JSONObject(it.toString())
            // The first serialization still contains "signature":"", so the key must be removed
            // before signing; otherwise the signed text would differ from what a receiver gets
            // after stripping the signature.
            originalJson.remove("signature")
            // The returned string comes from the trailing toString, after this assignment, so it
            // carries the signature alongside the fields it covers.
            it.setSignature(JwtSigner.jwtForBody(originalJson.toString(), SdkConfig.appBundleId))
         }.toString()
      }
   }
}
