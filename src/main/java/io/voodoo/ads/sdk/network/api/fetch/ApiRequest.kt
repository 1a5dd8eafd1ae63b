package io.voodoo.ads.sdk.network.api.fetch

import com.google.gson.Gson
import io.voodoo.ads.sdk.network.okhttp.AdResult
import okhttp3.MediaType

/** One blocking call to the ad server; send() runs it and gives its result. */
abstract class ApiRequest<T> {

    /**
     * Each request gets its own Gson; the instance is shared only within that request.
     */
    protected val gson = Gson()

    /** The API's base before "/sync" and "/request-ad", a setting: system property "voodoo.api_url". */
    protected fun apiUrl(): String = System.getProperty("voodoo.api_url", "https://api.example/v1")

    /**
     * OkHttp's parse gives null only for a malformed string; this one is well formed.
     */
    protected fun mediaType(): MediaType? = MediaType.parse("application/json; charset=utf-8")

    abstract fun send(): AdResult<T>
}
