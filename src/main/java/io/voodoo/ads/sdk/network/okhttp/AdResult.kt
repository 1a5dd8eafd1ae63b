/*
 * Outcome of an operation: Success with optional data, or Error with its exception, built through
 * the companion factories.
 */
package io.voodoo.ads.sdk.network.okhttp

sealed class AdResult<out T> {
    data class Success<T>(val data: T? = null) : AdResult<T>()
    data class Error(val exception: Exception) : AdResult<Nothing>()

    companion object AdResultFactory {
        fun <T> success(data: T? = null): AdResult<T> = Success(data)
        fun failure(exception: Exception): AdResult<Nothing> = Error(exception)
    }
}
