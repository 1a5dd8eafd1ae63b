/*
 * Helpers shared by the ad-view tests. idleUntil pumps the main looper while waiting, pngBytes
 * gives a small decodable PNG for image downloads, and Events turns each AdEventListener callback
 * into a "name:TYPE" string.
 */
package io.voodoo.ads.sdk.ui.views.adview

import android.graphics.Bitmap
import android.os.Looper
import io.voodoo.ads.sdk.domain.model.Campaign.Assets.Group.AdAsset
import io.voodoo.ads.sdk.service.interfaces.AdEventListener
import io.voodoo.ads.sdk.waitUntil
import java.io.ByteArrayOutputStream
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (where download results arrive) until condition holds. */
fun idleUntil(condition: () -> Boolean) = waitUntil {
    // On each check waitUntil runs this block, which first drains the tasks queued on the main
    // looper and then tests the condition.
    shadowOf(Looper.getMainLooper()).idle()
    condition()
}

fun pngBytes(): ByteArray = ByteArrayOutputStream().also {
    // A 4x4 ARGB bitmap is compressed to PNG, a lossless format for which Android ignores the
    // quality argument. The result is valid image bytes that BitmapFactory can decode.
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
}.toByteArray()

/** Records each event as "name:TYPE". */
class Events : AdEventListener {
    // The list keeps call order. For example, an image load followed by a click gives
    // ["loaded:IMAGE", "clicked:IMAGE"].
    val list = mutableListOf<String>()
    private fun add(name: String, asset: AdAsset) { list += "$name:${asset.type}" }
    override fun onAdLoaded(asset: AdAsset) = add("loaded", asset)
    override fun onAdReady(asset: AdAsset) = add("ready", asset)
    override fun onAdFailed(asset: AdAsset) = add("failed", asset)
    override fun onAdClosed(asset: AdAsset) = add("closed", asset)
    override fun onAdClicked(asset: AdAsset) = add("clicked", asset)
    override fun onAdProgress(asset: AdAsset) = add("progress", asset)
    override fun onAdCompleted(asset: AdAsset) = add("completed", asset)
    override fun onAdError(asset: AdAsset) = add("error", asset)
}
