/*
 * Tests which events the log-event reporter sends through its repository. It also tests how events
 * it cannot send are kept as files in the va_reporters folder until flushPendingLogs sends them.
 * The fake repository adds each sent event to a thread-safe list and fails while sendFails is set.
 * The SDK manager delegates to SdkConfig except for app settings, so a test can change the log
 * level. The waits allow for sends that finish after the call returns.
 */
package io.voodoo.ads.sdk.service.cache

import android.content.Context
import android.net.ConnectivityManager
import io.voodoo.ads.sdk.cache.request.ErrorCode
import io.voodoo.ads.sdk.cache.request.LogEvent
import io.voodoo.ads.sdk.cache.request.LogLevel
import io.voodoo.ads.sdk.domain.exception.NoInternetException
import io.voodoo.ads.sdk.domain.exception.UrlRequestException
import io.voodoo.ads.sdk.domain.model.AppSettings
import io.voodoo.ads.sdk.domain.repository.LogEventRepository
import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.network.okhttp.AdResult
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.waitUntil
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogEventReporterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings = AppSettings()
    private val sent = CopyOnWriteArrayList<LogEvent>()
    /**
     * Volatile so that a change made by the test is seen by whichever thread sends.
     */
    @Volatile private var sendFails = false
    private val repository = object : LogEventRepository {
        override fun send(logEvent: LogEvent): AdResult<Unit> =
            if (sendFails) AdResult.failure(IOException("down")) else AdResult.success<Unit>().also { sent.add(logEvent) }
    }

    private fun reporter(): LogEventReporter {
        initSdk()
        return LogEventReporter(app, repository, object : SdkManager by SdkConfig {
            override fun getAppSettings() = settings
        })
    }

    private fun pendingFiles() = app.getDir("va_reporters", Context.MODE_PRIVATE).listFiles()!!.toList()

    private val connectivity = app.getSystemService(ConnectivityManager::class.java)
    /**
     * Captured at construction so that setOnline can restore the original network after clearing
     * it.
     */
    private val network = connectivity.activeNetworkInfo

    private fun setOnline(online: Boolean) = shadowOf(connectivity).setActiveNetworkInfo(if (online) network else null)

    @Test
    fun sendsOnlyEnabledLevelsAndReportableCodes() {
        val reporter = reporter()
        // Not sent under the default settings.
        reporter.logMessage("quiet", ErrorCode.UNKNOWN)
        // Not sent: a NoInternetException is not reported.
        reporter.reportError(NoInternetException(), ErrorCode.DOWNLOAD_FAILED)
        reporter.reportError(IllegalStateException("boom"), ErrorCode.DOWNLOAD_FAILED)
        // Sent under HTTP_ERROR rather than the code given, with its URL as the description.
        reporter.reportError(UrlRequestException("https://x.example", IOException("reset")), ErrorCode.CACHE_CLEAN)
        // At level NONE even errors are dropped.
        settings.logLevel = LogLevel.NONE
        reporter.reportError(IllegalStateException("muted"))

        waitUntil { sent.size == 2 }
        // After the two expected sends, a short pause lets any unexpected extra send arrive before
        // the codes are checked.
        Thread.sleep(200)
        val byCode = sent.associateBy { it.code }
        assertEquals(setOf("DOWNLOAD_FAILED", "HTTP_ERROR"), byCode.keys)
        assertEquals("boom", byCode["DOWNLOAD_FAILED"]!!.message)
        assertEquals("error", byCode["DOWNLOAD_FAILED"]!!.level)
        assertEquals("https://x.example", byCode["HTTP_ERROR"]!!.description)
    }

    @Test
    fun keepsUnsentEventsOnDiskUntilFlushed() {
        val reporter = reporter()
        // Offline, the event goes straight to a single pending file.
        setOnline(false)
        reporter.reportError(IllegalStateException("offline"))
        waitUntil { pendingFiles().size == 1 }
        setOnline(true)
        sendFails = true
        Thread.sleep(5)
        // Online but failing, the failed send also leaves a file.
        reporter.reportError(IllegalStateException("failed"))
        waitUntil { pendingFiles().size == 2 }
        // A copy of a pending file dated eight days back. Flushing deletes it without sending,
        // since only two events arrive and the folder ends empty.
        val expired = File(pendingFiles()[0].parentFile, "log_1.txt")
        pendingFiles()[0].copyTo(expired)
        expired.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000)
        assertEquals(0, sent.size)

        sendFails = false
        // Flushing sends each remaining file and deletes it.
        reporter.flushPendingLogs()

        waitUntil { pendingFiles().isEmpty() }
        assertEquals(setOf("offline", "failed"), sent.map { it.message }.toSet())
        assertEquals(2, sent.size)
    }
}
