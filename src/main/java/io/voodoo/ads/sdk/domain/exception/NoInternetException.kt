/*
 * Signals no connectivity, keeping a fixed text as the response string.
 */
package io.voodoo.ads.sdk.domain.exception

class NoInternetException : ApiException("No internet connection")
