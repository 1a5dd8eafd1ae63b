/*
 * Builds error and warning log events that carry app, SDK and device details, and sends them
 * through a repository-backed store on an IO coroutine scope. An event that can't be sent, because
 * the device is offline or the send returns an Error, is serialized with Gson into a timestamped
 * file in a private directory. flushPendingLogs later resends those files, deleting each one on
 * success or when it is unreadable or older than FILE_DURATION. reportError and logMessage check
 * the configured log level before building anything. One shared instance is created lazily, under
 * a lock, by getInstance.
 */
package io.voodoo.ads.sdk.service.cache

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import io.voodoo.ads.sdk.cache.request.ErrorCode
import io.voodoo.ads.sdk.cache.request.LogEvent
import io.voodoo.ads.sdk.cache.request.LogLevel
import io.voodoo.ads.sdk.network.okhttp.AdResult
import io.voodoo.ads.sdk.domain.exception.ApiException
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.repository.LogEventRepository
import io.voodoo.ads.sdk.domain.usecase.LogEventLocalStore
import io.voodoo.ads.sdk.logging.AdsLogger
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.service.modules.ModuleContainer
import io.voodoo.ads.sdk.service.network.advertisingId
import io.voodoo.ads.sdk.service.network.isOnline
import io.voodoo.ads.sdk.service.network.networkType
import io.voodoo.ads.sdk.service.network.userLocale
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink
import okio.source

/**
 * sdkManager defaults to SdkConfig, so the app, SDK and settings values in each event come from it
 * unless a caller passes another manager.
 */
class LogEventReporter(
    private val appContext: Context,
    logEventRepository: LogEventRepository,
    private val sdkManager: SdkManager = SdkConfig
) {
    /** Sends log events through the repository */
    private val logEventStore = LogEventLocalStore(logEventRepository)

    /** Directory for log event files not yet sent */
    private val reportsDir: File = appContext.getDir("va_reporters", Context.MODE_PRIVATE)

    /**
     * Parent job of every coroutine launched by enqueueSave and flushPendingLogs, so all their
     * disk and network work runs on the IO dispatcher under one scope.
     */
    private val job = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    private val gson = Gson()

    private fun buildLogEvent(
        level: LogLevel,
        errorCode: ErrorCode,
        message: String?,
        description: String?,
        error: Exception?
    ): LogEvent {
        // These values are read at call time, so each event reflects the settings current when it
        // is reported; adUnitId is null when there is no ad session.
        val appName = sdkManager.appName
        val appVersion = sdkManager.appVersion
        val appBundleId = sdkManager.appBundleId
        val sdkVersion = sdkManager.sdkVersion
        val adUnitId = sdkManager.appSettings.adSession?.adUnitId
        val osVersion = Build.VERSION.SDK_INT.toString()
        val gpsAdId = appContext.advertisingId()
        // A null locale is recorded as "unknown".
        val locale = appContext.userLocale()?.toString() ?: "unknown"
        val network = appContext.networkType()
        val deviceModel = Build.MODEL

        // The arguments are positional, so their order must match the LogEvent constructor; the
        // timestamp is epoch milliseconds, and logMessage passes a null error here.
        return LogEvent(
            level.value,
            "android",
            errorCode.toString(),
            Date().time,
            message,
            Log.getStackTraceString(error),
            appName,
            appVersion,
            appBundleId,
            sdkVersion,
            description,
            adUnitId,
            osVersion,
            locale,
            network,
            deviceModel,
            gpsAdId
        )
    }

    /**
     * Returns null when the file is expired or reading or parsing throws, and flushPendingLogs
     * deletes the file in that case. For example, a file modified at time T is read only while now
     * is before T plus FILE_DURATION.
     */
    private fun parseLogEvent(file: File): LogEvent? {
        return try {
            if (file.lastModified() + FILE_DURATION > System.currentTimeMillis()) {
                val bufferedSource = file.source().buffer()
                val fileData = bufferedSource.readUtf8()
                bufferedSource.close()

                gson.fromJson(fileData, LogEvent::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            AdsLogger.debug(TAG, "[VoodooAds] error while read log Event file ${file.absolutePath}")
            null
        }
    }

    /**
     * launch returns at once, so callers never wait on disk or network work.
     */
    private fun enqueueSave(logEvent: LogEvent) {
        scope.launch {
            // Offline events go straight to disk; online ones are kept on disk only when the send
            // reports an Error, so other results are not retried.
            if (!appContext.isOnline()) writeLogEvent(logEvent)
            else if (logEventStore.save(logEvent) is AdResult.Error) writeLogEvent(logEvent)
        }
    }

    /**
     * An event passes when its numeric level is at least the configured one; only ERROR and WARN
     * are checked in this class.
     */
    private fun isLevelEnabled(level: LogLevel): Boolean {
        return level.level >= sdkManager.appSettings.logLevel.level
    }

    private fun writeLogEvent(logEvent: LogEvent) {
        try {
            val fileData = gson.toJson(logEvent)
            // The name comes from the current milliseconds. If a file with that name already
            // exists, createNewFile returns false and nothing is written.
            val file = File(reportsDir, "${FILE_PREFIX}${Date().time}.txt")
            if (file.createNewFile()) {
                // use closes the sink even when writing throws.
                file.sink().buffer().use { bufferedSink ->
                    bufferedSink.writeString(fileData, StandardCharsets.UTF_8)
                    bufferedSink.flush()
                }
            }
        } catch (e: Exception) {
            // A failed write is only logged at debug level, and the event is not kept.
            AdsLogger.debug(TAG, "[VoodooAds] error while save log Event")
        }
    }

    @Suppress("unused")
    companion object {
        private const val TAG = "LogEventReporter"
        private const val FILE_PREFIX = "log_"

        // One week in milliseconds
        private const val FILE_DURATION = 604800000L

        /**
         * The first caller's context is stored, and later calls reuse the instance whatever
         * context they pass.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile private var instance: LogEventReporter? = null

        @JvmStatic
        fun getInstance(context: Context = ModuleContainer.instance.appContext): LogEventReporter =
            synchronized(this) {
                instance ?: run {
                    LogEventReporter(
                        context, ModuleContainer.instance.logEventRepository
                    ).also { instance = it }
                }
            }
    }

    /** Send all saved log event files and delete the sent, unreadable or expired ones */
    fun flushPendingLogs() {
        scope.launch {
            // When offline, the coroutine returns without touching any files, so they stay for a
            // later flush.
            if (appContext.isOnline().not()) return@launch

            // listFiles returns null if the directory can't be listed, and then nothing happens.
            reportsDir.listFiles()?.let {
                for (file in it) {
                    parseLogEvent(file)?.let { logEvent ->
                        if (logEventStore.save(logEvent) is AdResult.Success) {
                            // Only a Success deletes the file, so failed sends stay on disk
                            // for the next flush until they expire.
                            file.delete()
                        }

                    } ?: run {
                        // Expired or unreadable files are removed without being sent.
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * Log error exception with reporting
     * @param error exception
     * @param errorCode @see [ErrorCode]
     */
    fun reportError(
        error: Exception, errorCode: ErrorCode? = ErrorCode.UNKNOWN, campaign: Campaign? = null
    ) {
        if (isLevelEnabled(LogLevel.ERROR).not()) return

        val cause = error.cause
        // Falls back to the cause's message when the error has none.
        val message = error.message ?: cause?.message

        var description: String? = null
        var finalErrorCode = errorCode

        // An ApiException on the error itself takes precedence over one in its cause. In both
        // cases the resolver replaces errorCode, the response becomes the description, and the
        // campaign is ignored.
        if (error is ApiException) {
            finalErrorCode = ErrorCode.resolver.resolve(error)
            description = error.getResponse()
        } else if (cause is ApiException) {
            finalErrorCode = ErrorCode.resolver.resolve(cause)
            description = cause.getResponse()
        } else if (campaign != null) {
            description = "CampaignInfo : $campaign}"
        }

        // A null code or one that is not reportable drops the event entirely.
        if (finalErrorCode != null && finalErrorCode.isReportable) {
            enqueueSave(
                buildLogEvent(
                    LogLevel.ERROR,
                    finalErrorCode,
                    message,
                    description,
                    error
                )
            )
        }
    }

    /**
     * Log message across reporting
     * @param warning message
     * @param logType @see [ErrorCode]
     */
    fun logMessage(warning: String, logType: ErrorCode, campaign: Campaign? = null) {
        if (isLevelEnabled(LogLevel.WARN).not()) return

        // The description format matches the one used by reportError.
        val description: String? = if (campaign != null) "CampaignInfo : $campaign}" else null

        enqueueSave(buildLogEvent(LogLevel.WARN, logType, warning, description, null))
    }
}
