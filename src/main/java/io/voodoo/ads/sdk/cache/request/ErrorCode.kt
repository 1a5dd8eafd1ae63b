package io.voodoo.ads.sdk.cache.request

import io.voodoo.ads.sdk.domain.exception.ApiException
import io.voodoo.ads.sdk.domain.exception.NoInternetException
import io.voodoo.ads.sdk.domain.exception.ReasonException
import io.voodoo.ads.sdk.domain.exception.RequestFailureException
import io.voodoo.ads.sdk.domain.exception.ResponseErrorException
import io.voodoo.ads.sdk.domain.exception.UrlRequestException

/** The code sent with a log event; only reportable codes are sent. */
enum class ErrorCode(val isReportable: Boolean = true) {
    /**
     * isReportable defaults to true. Only NO_INTERNET and REQUEST_TIMEOUT are not reported.
     */
    UNKNOWN,
    NO_INTERNET(false),
    REQUEST_TIMEOUT(false),
    HTTP_ERROR,
    RESPONSE_ERROR,
    SERVER_ERROR,
    DOWNLOAD_FAILED,
    CACHE_CLEAN,
    IMAGE_DECODE_FAILED,
    VIDEO_PLAYER_ERROR,
    WEB_VIEW_LOAD_FAILED,
    WEBVIEW_ERROR,
    STORE_WEBVIEW_ERROR;

    /** Gives the code an API failure stands for, whatever code its reporter passed. */
    object Resolver {
        /**
         * The first matching branch wins. RequestFailureException maps to REQUEST_TIMEOUT, so it
         * is never reported.
         */
        fun resolve(exception: ApiException): ErrorCode = when (exception) {
            is NoInternetException -> NO_INTERNET
            is RequestFailureException -> REQUEST_TIMEOUT
            is UrlRequestException -> HTTP_ERROR
            is ResponseErrorException -> RESPONSE_ERROR
            is ReasonException -> SERVER_ERROR
            else -> UNKNOWN
        }
    }

    companion object {
        val resolver = Resolver
    }
}
