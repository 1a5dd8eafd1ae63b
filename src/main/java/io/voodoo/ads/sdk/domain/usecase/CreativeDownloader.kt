package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.network.okhttp.AdResult
import okhttp3.ResponseBody

/** Fetches a creative's file; the caller reads and closes the body. */
class CreativeDownloader(private val adRepository: AdRepository) {
    /**
     * A malformed url fails inside the service call and returns as AdResult.Error.
     */
    fun fetch(url: String): AdResult<ResponseBody> = adRepository.download(url)
}
