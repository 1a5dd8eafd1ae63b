/*
 * Drives each kind of ad view under Robolectric. A controller is created for an asset served by
 * MockWebServer, and its view becomes the activity's content. The test then starts the download
 * and binds content as the ad service would. Events records listener calls in order, and results
 * are awaited by pumping the main looper. The cases are an image, a failed image download, a
 * playable HTML page, a store page in the combined variant, an end card loaded straight from its
 * URL, and a video that streams first and plays the file once downloaded.
 */
package io.voodoo.ads.sdk.ui.views.adview

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.VideoView
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.campaign
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetType
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.AssetVariant
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.domain.model.DownloadStatus
import io.voodoo.ads.sdk.initSdk
import io.voodoo.ads.sdk.service.creative.CreativeController
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdViewsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val events = Events()
    /**
     * The activity is built and set up so that ad views can be attached under a real window.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init { initSdk() }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The URL path is the type's name, so each type has its own address. setContentView attaches
     * the view to the activity.
     */
    private fun view(type: AssetType, variant: AssetVariant = AssetVariant.STANDARD): BaseAdView =
        CreativeController.create(app, AdAsset(type, server.url("/$type").toString(), variant), campaign())!!.getView(app, events)
            .also { activity.setContentView(it) }

    /** Starts the download as AdService does: the view follows it and shows its loader meanwhile. */
    private fun load(type: AssetType, variant: AssetVariant = AssetVariant.STANDARD) =
        view(type, variant).also { it.controller.start(); it.bindContent() }

    /**
     * Waits until at least count events exist. Extra events do not stop the wait, but the exact
     * list asserts catch them.
     */
    private fun idleFor(count: Int) = idleUntil { events.list.size >= count }

    @Test
    fun imageShowsTheLoaderThenTheDecodedImageOnceAndReportsClicks() {
        // Real PNG bytes, so the downloaded file can be decoded into the ImageView.
        server.enqueue(MockResponse().setBody(Buffer().write(pngBytes())))
        val view = load(AssetType.IMAGE)
        val loader = view.findViewById<View>(R.id.va__loader)
        // The loader is visible right after load(), while the download is still running.
        assertEquals(View.VISIBLE, loader.visibility)
        idleFor(1)
        // The second bindContent, after the download, shows the image and hides the loader. The
        // list still holds a single loaded event across both binds.
        view.bindContent()
        view.performClick()
        assertEquals(listOf("loaded:IMAGE", "clicked:IMAGE"), events.list)
        assertEquals(View.GONE, loader.visibility)
        assertNotNull(view.findViewById<ImageView>(R.id.va__imageView).drawable)
    }

    @Test
    fun imageFailedDownloadHidesTheViewDeletesTheFileAndReportsFailed() {
        // A 200,000-byte body cut off mid-transfer makes the download fail part way. The partial
        // file must then be gone.
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(200_000)))
            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
        val view = load(AssetType.IMAGE)
        idleFor(1)
        assertEquals(listOf("failed:IMAGE"), events.list)
        assertEquals(View.GONE, view.visibility)
        assertFalse(view.controller.downloadFile.exists())
    }

    @Test
    fun playableLoadsTheFileThenInjectsTheScriptAndReportsReadyOnce() {
        server.enqueue(MockResponse().setBody("<html></html>"))
        val view = load(AssetType.HTML)
        // The test waits on status rather than on events, because ready is only reported after the
        // page finishes.
        idleUntil { view.controller.status == DownloadStatus.DOWNLOADED }
        val page = shadowOf(view.findViewById<WebView>(R.id.va__playableView))
        assertEquals("file://" + view.controller.downloadFile.absolutePath, page.lastLoadedUrl)
        // onPageFinished fires twice, but the asserts below expect ready only once.
        repeat(2) { page.webViewClient.onPageFinished(view.findViewById(R.id.va__playableView), "") }
        // The last load is a javascript: URL whose text mentions VAPlayableAds.
        assertTrue(page.lastLoadedUrl.startsWith("javascript:") && "VAPlayableAds" in page.lastLoadedUrl)
        (page.getJavascriptInterface("VoodooAds") as PlayableAdView).trackClick()
        idleFor(2)
        assertEquals(listOf("ready:HTML", "clicked:HTML"), events.list)
    }

    @Suppress("DEPRECATION")
    @Test
    fun storeLoadsTheFileInItsModalPageAndFailsOnAPageError() {
        server.enqueue(MockResponse().setBody("<html></html>"))
        // The STORE asset uses the combined variant.
        val view = load(AssetType.STORE, AssetVariant.COMBINED)
        idleUntil { view.controller.status == DownloadStatus.DOWNLOADED }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.va__storeModalView).visibility)
        val page = view.findViewById<WebView>(R.id.va__storeModalWebView)
        assertEquals("file://" + view.controller.downloadFile.absolutePath, shadowOf(page).lastLoadedUrl)
        (shadowOf(page).getJavascriptInterface("VoodooAds") as StoreAdView).onOpenStoreClicked()
        shadowOf(page).webViewClient.onReceivedError(page, -2, "offline", "file://x")
        idleFor(2)
        // The click happened first, yet it is recorded after the failure. The click report only
        // lands once the looper runs, while the failure is recorded on the error call itself.
        assertEquals(listOf("failed:STORE", "clicked:STORE"), events.list)
        assertEquals(View.GONE, view.visibility)
        assertFalse(view.controller.downloadFile.exists())
    }

    @Test
    fun endCardLoadsItsPageReportsTouchesAndPausesOnlyWhenHidden() {
        // No response is queued and no download is started: the end card loads its URL directly.
        val view = view(AssetType.END_CARD)
        view.bindContent()
        val page = view.findViewById<WebView>(R.id.va__webView)
        assertEquals(view.asset.url, shadowOf(page).lastLoadedUrl)
        shadowOf(page).webViewClient.onPageFinished(page, view.asset.url)
        // A down followed by an up counts as one click.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(listOf("loaded:END_CARD", "clicked:END_CARD"), events.list)
        view.show()
        // show() resumes the WebView without pausing it. Pausing only comes with hide().
        assertTrue(shadowOf(page).wasOnResumeCalled() && !shadowOf(page).wasOnPauseCalled())
        view.hide()
        assertTrue(shadowOf(page).wasOnPauseCalled())
    }

    @Test
    fun videoStreamsWithoutTheFileThenPlaysItAndReportsThePlayerEvents() {
        server.enqueue(MockResponse().setBody("video"))
        val view = view(AssetType.VIDEO)
        val player = shadowOf(view.findViewById<VideoView>(R.id.va_player_view))
        view.bindContent()
        // Before any download, the player streams from the asset's URL.
        assertEquals(view.asset.url, player.videoURIString)
        view.controller.start()
        idleUntil { view.controller.status == DownloadStatus.DOWNLOADED }
        view.bindContent()
        // Once the file exists, binding again switches the player to the file's URI.
        assertEquals(Uri.fromFile(view.controller.downloadFile).toString(), player.videoURIString)
        view.show()
        // Draining the looper lets the work posted by show() run, which produces the progress
        // event.
        shadowOf(Looper.getMainLooper()).idle()
        player.onCompletionListener.onCompletion(null)
        player.onErrorListener.onError(null, 1, 0)
        assertEquals(listOf("progress:VIDEO", "completed:VIDEO", "error:VIDEO"), events.list)
        // After the completion and error callbacks, the downloaded file is gone.
        assertFalse(view.controller.downloadFile.exists())
    }
}
