package io.voodoo.ads.sdk.domain.exception

/**
 * Keeps the response body with the cause.
 */
class ResponseErrorException(response:String?,exception: Exception) : ApiException(exception,response)
