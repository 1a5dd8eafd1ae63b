/*
 * Stores the given message as the response string, with no wrapped cause.
 */
package io.voodoo.ads.sdk.domain.exception

class ReasonException(message : String?) : ApiException(message)
