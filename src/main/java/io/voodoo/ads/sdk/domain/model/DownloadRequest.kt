package io.voodoo.ads.sdk.domain.model

import java.io.File

/** A creative to fetch from url into file; campaign goes into the error report if it fails. */
data class DownloadRequest(val url: String, val file: File, val campaign: Campaign?)
