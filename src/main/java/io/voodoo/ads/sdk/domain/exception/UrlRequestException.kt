/*
 * Wraps an exception and keeps the URL as the stored response string.
 */
package io.voodoo.ads.sdk.domain.exception

class UrlRequestException(url : String?,exception : Exception) : ApiException(exception,url)
