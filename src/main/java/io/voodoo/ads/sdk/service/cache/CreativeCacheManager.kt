/*
 * Downloads ad creatives into a private app directory and keeps that directory within disk-space
 * and age limits. download fetches a URL through the downloader, frees space by evicting files in
 * CacheAgeComparator order, then streams the body into the request's file. A store keyed by file
 * name holds one timestamp per file: markUsed writes it, and deleting a file removes it.
 * evictExpired deletes files whose timestamp plus the TTL is already past. obtain creates one
 * shared instance lazily.
 */
package io.voodoo.ads.sdk.service.cache

import android.content.Context
import io.voodoo.ads.sdk.cache.request.ErrorCode
import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.domain.usecase.CreativeDownloader
import io.voodoo.ads.sdk.domain.model.AppSettings
import io.voodoo.ads.sdk.domain.model.DownloadRequest
import io.voodoo.ads.sdk.domain.model.DownloadStatus
import io.voodoo.ads.sdk.logging.AdsLogger
import io.voodoo.ads.sdk.network.okhttp.AdResult
import io.voodoo.ads.sdk.service.modules.ModuleContainer
import java.io.File
import okio.buffer
import okio.sink

class CreativeCacheManager(
    private val cacheDir: File,
    private val appSettings: AppSettings,
    private val cachePrefs: AssetsCacheStore,
    adRepository: AdRepository
) {
    private val downloader = CreativeDownloader(adRepository)

    private fun evictFile(file: File) {
        // The stored timestamp is dropped only when the delete succeeds, so a file that cannot be
        // deleted keeps its entry.
        if (file.delete()) {
            cachePrefs.removeKey(file.name)
        }
    }

    private fun ensureFreeSpace(bytes: Long): Boolean {
        // Needing 500 bytes with 400 free moves on to eviction, while a size at or above the whole
        // volume's capacity fails at once without deleting anything.
        if (bytes < cacheDir.freeSpace) return true
        if (cacheDir.totalSpace <= bytes) return false

        // Evict cached files in comparator order until enough space is free
        val files = cacheDir.listFiles() ?: return false
        // Eviction can empty the whole directory and still return false if the freed space is not
        // enough.
        for (file in files.sortedWith(CacheAgeComparator())) {
            evictFile(file)
            if (bytes < cacheDir.freeSpace) {
                return true
            }
        }
        return false
    }

    fun download(media: DownloadRequest): DownloadStatus {
        var status = DownloadStatus.FAILED
        try {
            AdsLogger.debug(TAG, "[VoodooAds] download : start ${media.url}")
            (downloader.fetch(media.url) as? AdResult.Success)?.data?.use { body ->
                if (ensureFreeSpace(body.contentLength())) {
                    AdsLogger.debug(TAG, "[VoodooAds] download : saving file to ${media.file.absolutePath}")
                    media.file.sink().buffer().use { sink ->
                        // writeAll drains the whole body; if it throws, the sink is still closed and
                        // a partial file stays at media.file while status remains FAILED.
                        sink.writeAll(body.source())

                        sink.flush()
                    }

                    // This is reached only after the sink closed without throwing; a non-Success
                    // fetch or a failed space check leaves FAILED.
                    status = DownloadStatus.DOWNLOADED
                }
            }
        } catch (e: Exception) {
            // Any exception from the fetch, the space check or the write is reported with the
            // campaign, and the method still returns FAILED.
            LogEventReporter.getInstance().reportError(
                e, errorCode = ErrorCode.DOWNLOAD_FAILED, campaign = media.campaign
            )
        }

        AdsLogger.debug(TAG, "[VoodooAds] download file to ${media.file.absolutePath} finish with status $status")
        return status
    }

    fun getCacheFile(fileName: String): File {
        return File(cacheDir, fileName)
    }

    fun evictExpired() {
        try {
            val now = System.currentTimeMillis()
            cacheDir.listFiles()?.forEach { file ->
                if (now > (appSettings.cacheTtl + cachePrefs.getLong(file.name))) {
                    evictFile(file)
                }
            }
        } catch (e: Exception) {
            LogEventReporter.getInstance().reportError(e, errorCode = ErrorCode.CACHE_CLEAN)
        }
    }

    fun markUsed(fileName: String) {
        // Refreshing the timestamp gives the file a full TTL again before evictExpired removes it.
        cachePrefs.putLong(fileName, System.currentTimeMillis())
    }

    companion object {
        private const val TAG = "CreativeCacheManager"

        @Volatile
        private var instance: CreativeCacheManager? = null

        fun obtain(context: Context = ModuleContainer.instance.appContext): CreativeCacheManager {
            // The check and creation run under the companion's lock so concurrent callers share
            // one instance; only the first call's context is used.
            synchronized(this) {
                if (instance == null) {
                    instance = CreativeCacheManager(
                        context.getDir("va_assets", Context.MODE_PRIVATE),
                        SdkConfig.appSettings,
                        SettingsRegistry.getInstance().getAdStore(),
                        ModuleContainer.instance.adRepository
                    )
                }
                return instance!!
            }
        }
    }
}
