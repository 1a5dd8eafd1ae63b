package com.google.android.exoplayer2.source.hls;

/** Creates the data sources that HLS playlists and segments are loaded with. */
public interface HlsDataSourceFactory {
}
