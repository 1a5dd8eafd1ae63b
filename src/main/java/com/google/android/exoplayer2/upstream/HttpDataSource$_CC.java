package com.google.android.exoplayer2.upstream;

import android.text.TextUtils;

import java.util.Locale;

/** Holds HttpDataSource's static content-type check. */
public final class HttpDataSource$_CC {

    private HttpDataSource$_CC() {
    }

    /**
     * Rejects content types often used for pay-walls: an empty or null type, text types other than
     * WebVTT subtitles, and HTML or XML types. Other (media) types are accepted.
     */
    static boolean _lambda$static$0(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            return false;
        }
        // Locale.US makes the check independent of the device's locale.
        String type = contentType.toLowerCase(Locale.US);
        // For example, "text/vtt" and "video/mp4" pass, while "text/plain" and
        // "application/xhtml+xml" fail.
        return (!type.contains("text") || type.contains("text/vtt"))
                && !type.contains("html") && !type.contains("xml");
    }
}
