package io.voodoo.ads.sdk.service.utils

import io.voodoo.ads.sdk.service.network.JwtSigner.md5
import io.voodoo.ads.sdk.service.network.JwtSigner.sha256

/** Hex digests of a string, by JwtSigner's helpers. */
object HashUtils {
    /**
     * Both helpers go through JwtSigner's extensions, so every caller hashes the same way.
     */
    fun md5(value: String): String = value.md5()

    fun sha256(value: String): String = value.sha256()
}
