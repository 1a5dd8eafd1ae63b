/*
 * Optional error code and message; keys absent from the JSON stay null.
 */
package io.voodoo.ads.sdk.network.api.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null
)
