package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/** Tracks the playlists of an HLS stream. */
public interface HlsPlaylistTracker {

    /** A factory for playlist trackers. */
    interface Factory {
        /**
         * Takes the same three arguments, in the same order, as DefaultHlsPlaylistTracker's
         * constructor.
         */
        HlsPlaylistTracker createTracker(HlsDataSourceFactory dataSourceFactory,
                LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory playlistParserFactory);
    }
}
