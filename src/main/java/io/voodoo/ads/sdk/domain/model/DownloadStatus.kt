/*
 * Four named states for a download; this enum enforces no transitions between them.
 */
package io.voodoo.ads.sdk.domain.model

enum class DownloadStatus { PENDING, DOWNLOADING, DOWNLOADED, FAILED }
