package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/** Defines a region of data to be read: here only the location of the data. */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        // The uri is kept as given, and null is not rejected.
        this.uri = uri;
    }
}
