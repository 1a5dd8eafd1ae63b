/*
 * Keeps the data-source factory, load-error policy and parser factory it is built with in final
 * fields that code in its package can read. The constructor takes the same parameters, in the same
 * order, as HlsPlaylistTracker.Factory.createTracker.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/** The default playlist tracker: loads playlists through the factories it is built from. */
public final class DefaultHlsPlaylistTracker implements HlsPlaylistTracker {
    final HlsDataSourceFactory dataSourceFactory;
    final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    final HlsPlaylistParserFactory playlistParserFactory;

    /**
     * Stores each argument as given, without null checks.
     */
    public DefaultHlsPlaylistTracker(HlsDataSourceFactory dataSourceFactory,
            LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.playlistParserFactory = playlistParserFactory;
    }
}
