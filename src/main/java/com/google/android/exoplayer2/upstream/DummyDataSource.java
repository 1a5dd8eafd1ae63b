package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** A data source that provides no data: opening it fails with an IOException. */
public final class DummyDataSource implements DataSource {

    /**
     * Private, so instances come only from the static factory method below.
     */
    private DummyDataSource() {
    }

    /** Makes a new dummy data source; the factory of this class creates its sources here. */
    static DataSource _lambda$5JL9ytmtADrptG840gjTuddaBKA() {
        return new DummyDataSource();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Always throws, so no length is ever returned.
        throw new IOException("DummyDataSource cannot be opened");
    }
}
