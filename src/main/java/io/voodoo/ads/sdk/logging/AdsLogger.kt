/*
 * Sends messages to android.util.Log at a numeric level, and skips output when logging is off or
 * the text is blank.
 */
package io.voodoo.ads.sdk.logging

import android.util.Log

object AdsLogger {
	// Default for the loggingEnabled parameters below
	private var loggingEnabled = false

	fun verbose(
		tag: String,
		msg: String,
		loggingEnabled: Boolean = this.loggingEnabled
	) {
		print(tag, msg, 1, loggingEnabled)
	}

	fun error(
		tag: String,
		throwable: Throwable,
		loggingEnabled: Boolean = this.loggingEnabled
	) {
		// Falls back to toString() when the throwable has no message, so the class name still
		// appears.
		print(tag, throwable.message ?: throwable.toString(), 5, loggingEnabled)
	}

	fun warn(
		msg: String,
		loggingEnabled: Boolean
	) {
		// Uses a fixed tag and needs an explicit flag, unlike the other levels.
		print(
			"io.voodooads.sdk",
			msg,
			4,
			loggingEnabled
		)
	}

	fun debug(
		tag: String,
		msg: String,
		loggingEnabled: Boolean = this.loggingEnabled
	) {
		print(tag, msg, 2, loggingEnabled)
	}

	fun info(
		tag: String,
		msg: String,
		loggingEnabled: Boolean = this.loggingEnabled
	) {
		print(tag, msg, 3, loggingEnabled)
	}

	// level: 1 verbose, 2 debug, 3 info, 4 warn, 5 error
	private fun print(
		tag: String,
		msg: String,
		level: Int,
		loggingEnabled: Boolean
	) {
		// An empty error message becomes a generic text; for example, error with message "" logs
		// "An unknown error has occurred".
		val finalMsg =
			if (level == 5 && msg.isEmpty()) "An unknown error has occurred" else msg

		if (finalMsg.isBlank() || !loggingEnabled) return

		when (level) {
			5 -> Log.e(tag, finalMsg)
			2 -> Log.d(tag, finalMsg)
			1 -> Log.v(tag, finalMsg)
			4 -> Log.w(tag, finalMsg)
			3 -> Log.i(tag, finalMsg)
			else -> Log.d(tag, finalMsg)
		}
	}
}
