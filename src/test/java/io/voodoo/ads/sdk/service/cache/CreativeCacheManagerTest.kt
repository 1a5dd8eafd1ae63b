/*
 * Tests the creative cache's eviction: making room before a download on a nearly full volume, and
 * dropping files not used within the configured TTL. The cache folder is a File subclass that
 * reports a 100-byte volume whose free space is 100 minus the sizes of its files. The repository
 * returns 40 bytes for any download, and its other calls are never expected to run.
 */
package io.voodoo.ads.sdk.service.cache

import android.content.Context
import io.voodoo.ads.sdk.domain.model.AppSettings
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.DownloadRequest
import io.voodoo.ads.sdk.domain.model.DownloadStatus
import io.voodoo.ads.sdk.domain.model.SyncData
import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.network.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.network.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.network.okhttp.AdResult
import java.io.File
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CreativeCacheManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings = AppSettings()
    private val prefs = AssetsCacheStore(app)

    /** A cache folder on a volume of 100 bytes. */
    private val dir = object : File(app.getDir("va_assets", Context.MODE_PRIVATE).path) {
        override fun getTotalSpace() = 100L
        override fun getFreeSpace() = 100L - listFiles()!!.sumOf { it.length() }
    }

    private val repository = object : AdRepository {
        override fun sync(urlBuilder: UrlSyncParametersBuilder): AdResult<SyncData> = TODO()
        override fun requestAd(urlBuilder: UrlRequestAdParametersBuilder): AdResult<Campaign> = TODO()
        override fun download(url: String): AdResult<ResponseBody> = AdResult.success(ResponseBody.create(null, ByteArray(40)))
    }

    private val manager = CreativeCacheManager(dir, settings, prefs, repository)

    /**
     * Writes a 30-byte cache file and backdates its modification time by age milliseconds.
     */
    private fun cached(name: String, age: Long) = manager.getCacheFile(name).apply {
        writeBytes(ByteArray(30))
        setLastModified(System.currentTimeMillis() - age)
    }

    @Test
    fun downloadEvictsTheOldestFilesUntilItFits() {
        // Two 30-byte files leave 40 of 100 bytes free, yet the 40-byte download still evicts the
        // older file and keeps the newer one, so eviction goes oldest first and stops after one
        // file.
        val old = cached("old", 20000)
        val recent = cached("recent", 10000)

        val status = manager.download(DownloadRequest("https://cdn.example/a", manager.getCacheFile("new"), null))

        assertEquals(DownloadStatus.DOWNLOADED, status)
        assertFalse(old.exists())
        assertTrue(recent.exists())
        assertEquals(40L, manager.getCacheFile("new").length())
    }

    @Test
    fun evictExpiredKeepsFilesUsedWithinTheTtl() {
        // A TTL of one minute with both files just written, so stale is removed despite its fresh
        // modification time; eviction follows recorded use, not file age.
        settings.cacheTtl = 60000
        val used = cached("used", 0)
        val stale = cached("stale", 0)
        manager.markUsed("used")

        manager.evictExpired()

        assertTrue(used.exists())
        assertFalse(stale.exists())
    }
}
