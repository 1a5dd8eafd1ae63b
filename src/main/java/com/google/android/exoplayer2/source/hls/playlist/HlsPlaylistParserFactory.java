package com.google.android.exoplayer2.source.hls.playlist;

/** Creates the parsers that HLS playlists are read with. */
public interface HlsPlaylistParserFactory {
}
