/*
 * Wraps a cause and stores the message argument as the response string.
 */
package io.voodoo.ads.sdk.domain.exception

class ResponseErrorException(message:String?,cause: Exception) : ApiException(cause,message)
