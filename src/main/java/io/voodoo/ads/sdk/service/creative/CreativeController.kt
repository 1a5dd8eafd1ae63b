/*
 * Downloads one campaign asset into a cache file and reports the result to a listener. The factory
 * picks a subclass by asset type, and each subclass supplies the view that shows the creative.
 * start() marks the cache file used, then either reports success at once if the file exists or,
 * when online, launches a download on an IO coroutine. The result comes back on the main
 * dispatcher through applyStatus. cancel() and delete() drop the job and scope, so a later
 * download builds fresh ones.
 */
package io.voodoo.ads.sdk.service.creative

import android.content.Context
import com.safedk.android.internal.partials.VoodooAdsFilesBridge
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetType
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.domain.model.DownloadRequest
import io.voodoo.ads.sdk.domain.model.DownloadStatus
import io.voodoo.ads.sdk.logging.AdsLogger
import io.voodoo.ads.sdk.service.cache.CreativeCacheManager
import io.voodoo.ads.sdk.service.interfaces.AdEventListener
import io.voodoo.ads.sdk.service.utils.HashUtils
import io.voodoo.ads.sdk.service.utils.isOnline
import io.voodoo.ads.sdk.service.utils.selectScope
import io.voodoo.ads.sdk.ui.views.adview.BaseAdView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CreativeController(
    private val context: Context,
    val asset: AdAsset,
    val campaign: Campaign,
    private val assetsCacheManager: CreativeCacheManager
) {
    companion object Factory {
        /**
         * Returns null for any asset type without a controller, so callers must handle a missing
         * controller.
         */
        fun create(context: Context, asset: AdAsset, campaign: Campaign): CreativeController? =
            when (asset.type) {
                AssetType.VIDEO -> VideoCreativeController(context, asset, campaign)
                AssetType.HTML -> HtmlCreativeController(context, asset, campaign)
                AssetType.IMAGE -> ImageAdController(context, asset, campaign)
                AssetType.END_CARD -> EndCardCreativeController(context, asset, campaign)
                AssetType.STORE -> StoreAdController(context, asset, campaign)
                else -> null
            }
    }

    interface Listener {
        fun onDownloaded()
        fun onDownloadFailed()
    }

    /**
     * Set this before start(): when the file already exists, start() calls the listener
     * synchronously, and a listener attached afterward misses that callback.
     */
    var listener: Listener? = null
    var status: DownloadStatus = DownloadStatus.PENDING
        private set

    /**
     * Computed during base construction through the open url and getFileName, so overrides of
     * these must not read subclass fields, which are not yet initialized then.
     */
    val downloadFile: File = createDownloadFile()

    protected open val url: String
        get() = asset.url

    abstract fun getView(context: Context, creativeEventsListener: AdEventListener, isTestPlacement: Boolean = false): BaseAdView

    private fun createDownloadFile(): File {
        val path = getFileName(url)
        return assetsCacheManager.getCacheFile(path)
    }

    /**
     * The default name is the md5 of the url, so the same url always maps to the same cache file.
     */
    protected open fun getFileName(downloadUrl: String): String = HashUtils.md5(downloadUrl)

    /**
     * When the file is missing and the device is offline, nothing happens: status keeps its value
     * and the listener is not called.
     */
    open fun start() {
        assetsCacheManager.markUsed(VoodooAdsFilesBridge.fileGetName(downloadFile))
        when {
            isDownloaded -> {
                AdsLogger.debug("CreativeController", "[VoodooAds] download : ${asset.type} already exists")
                applyStatus(DownloadStatus.DOWNLOADED)
            }

            isOnline(context) -> {
                startDownload()
            }
        }
    }

    val isDownloaded: Boolean
        get() = VoodooAdsFilesBridge.fileExists(downloadFile)

    fun delete() {
        cancel()
        VoodooAdsFilesBridge.fileDelete(downloadFile)
    }

    fun cancel() {
        // Clearing both fields makes the next getOrCreateScope build a new job and scope instead
        // of reusing a cancelled one.
        job?.cancel(); job = null; scope = null
    }

    /**
     * Any status other than DOWNLOADED, including FAILED, reaches the listener as
     * onDownloadFailed.
     */
    private fun applyStatus(status: DownloadStatus) {
        this.status = status
        when (status) {
            DownloadStatus.DOWNLOADED -> listener?.onDownloaded()
            else -> listener?.onDownloadFailed()
        }
    }

    private var job: Job? = null; private var scope: CoroutineScope? = null

    private fun startDownload() {
        AdsLogger.info("CreativeController", "[VoodooAds] download : Starting to download ${asset.type} creative")
        // DOWNLOADING is set without a listener call; only the final result is reported.
        status = DownloadStatus.DOWNLOADING
        getOrCreateScope().launch {
            val downloadStatus = assetsCacheManager.download(DownloadRequest(url, downloadFile, campaign))
            // The status from the cache manager is kept only if the file is on disk afterward; a
            // missing file forces FAILED.
            val status = if (isDownloaded) downloadStatus else DownloadStatus.FAILED
            AdsLogger.info("CreativeController", "[VoodooAds] download : ${asset.type} creative download status = $status")
            // Switches to the main dispatcher so that status changes and listener callbacks happen
            // on the main thread.
            withContext(Dispatchers.Main) {
                applyStatus(status)
            }
        }
    }

    // Reuses the current scope while a job exists, otherwise starts a new job on the IO dispatcher
    private fun getOrCreateScope(): CoroutineScope =
        job.selectScope(scope) { _, scope -> scope } ?: run {
            // Downloads launched from this scope run under this one Job, so a single cancel()
            // stops all of them.
            job = Job()
            scope = CoroutineScope(Dispatchers.IO + job!!)
            scope!!
        }
}
