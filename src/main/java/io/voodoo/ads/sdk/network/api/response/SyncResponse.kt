/*
 * Gson model of the sync answer, read by SnakeCase keys; all fields nullable.
 */
package io.voodoo.ads.sdk.network.api.response

import com.google.gson.annotations.SerializedName

/** The sync answer: data, or an error. Times are in milliseconds. */
data class SyncResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("error") val error: ErrorResponse? = null
) {
    /**
     * The key tracker_ttl fills trackerTtlMillis. A null field later takes SyncMapper's default;
     * for example, a missing recall_time gives 600000.
     */
    data class Data(
        @SerializedName("recall_time") val recallTime: Long? = null,
        @SerializedName("asset_ttl") val assetTtl: Long? = null,
        @SerializedName("engine_timeout") val engineTimeout: Long? = null,
        @SerializedName("tracker_ttl") val trackerTtlMillis: Long? = null,
        @SerializedName("log_level") val logLevel: String? = null
    )
}
