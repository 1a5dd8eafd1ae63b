package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** Reads data from a source. */
public interface DataSource {

    /** A factory for data sources. */
    interface Factory {
        /**
         * DummyDataSource's factory method returns a new instance on each call.
         */
        DataSource createDataSource();
    }

    /** Opens the source to read the given data; returns the number of bytes that can be read. */
    long open(DataSpec dataSpec) throws IOException;
}
