package io.voodoo.ads.sdk.service.cache

import java.io.File

/** Orders cached files oldest first, by their last write. */
class CacheAgeComparator : Comparator<File> {
    /**
     * lastModified is 0 for a missing file, so such a file sorts first.
     */
    override fun compare(first: File, second: File): Int = first.lastModified().compareTo(second.lastModified())
}
