/*
 * Base IOException for API failures that keeps an optional response string, set by both
 * constructors, with or without a wrapped cause; the companion builds "response : X - Y" texts.
 */
package io.voodoo.ads.sdk.domain.exception

import java.io.IOException

@Suppress("SameParameterValue")
open class ApiException : IOException {

	private var response: String? = null

	fun getResponse() = response

	constructor(response: String?) : super() {
		this.response = response
	}

	constructor(exception: Exception, response: String?) : super(exception) {
		this.response = response
	}

	companion object ResponseFormatter {

		fun format(response: String?, code: Int?) = "response : $response - $code"

		fun format(response: String?, message: String?) = "response : $response - $message"
	}
}
