/*
 * Turns OkHttp call failures into SDK exceptions that carry the request URL. A non-2xx response is
 * closed and thrown as MessageException, which the catch below then wraps in UrlRequestException.
 * Only InterruptedIOException becomes RequestFailureException.
 */
package io.voodoo.ads.sdk.network.okhttp

import io.voodoo.ads.sdk.domain.exception.ApiException
import io.voodoo.ads.sdk.domain.exception.MessageException
import io.voodoo.ads.sdk.domain.exception.RequestFailureException
import io.voodoo.ads.sdk.domain.exception.UrlRequestException
import okhttp3.Interceptor
import okhttp3.Response
import java.io.InterruptedIOException

class HttpErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response? {
        // Declared outside the try so the catch can report it; it stays null if reading the
        // request throws.
        var url: String? = null
        try {

            val request = chain.request()
            url = request.url().toString()

            val response: Response = chain.proceed(request)
            if (!response.isSuccessful) {
                response.close()
                throw MessageException(ApiException.ResponseFormatter.format(url, response.code()))
            }

            return response
        } catch (e: Exception) {
            // Interrupted I/O (e.g. timeouts) is reported apart from every other failure
            when (e) {
                is InterruptedIOException -> throw RequestFailureException(url, e)
                else -> throw UrlRequestException(url, e)
            }
        }
    }
}
