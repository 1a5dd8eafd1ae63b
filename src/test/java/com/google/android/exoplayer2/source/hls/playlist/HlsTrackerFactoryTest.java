/*
 * Checks that the tracker factory held in INSTANCE builds a DefaultHlsPlaylistTracker that stores
 * exactly the data source factory, load error policy and parser factory it is given. It also
 * checks that each call builds a new tracker.
 */
package com.google.android.exoplayer2.source.hls.playlist;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlsTrackerFactoryTest {

    @Test
    public void factoryBuildsTrackerFromTheGivenParts() {
        // Empty anonymous subclasses are enough here, because the test only compares these objects
        // by identity.
        HlsDataSourceFactory dataSources = new HlsDataSourceFactory() { };
        LoadErrorHandlingPolicy policy = new LoadErrorHandlingPolicy() { };
        HlsPlaylistParserFactory parsers = new HlsPlaylistParserFactory() { };
        HlsPlaylistTracker.Factory factory = _$$Lambda$lKTLOVxne0MoBOOliKH0gO2KDMM.INSTANCE;

        DefaultHlsPlaylistTracker tracker = (DefaultHlsPlaylistTracker) factory.createTracker(dataSources, policy, parsers);

        assertSame(dataSources, tracker.dataSourceFactory);
        assertSame(policy, tracker.loadErrorHandlingPolicy);
        assertSame(parsers, tracker.playlistParserFactory);
        // A second call with the same arguments must give a distinct tracker, so the factory does
        // not hand back a cached one.
        assertNotSame(tracker, factory.createTracker(dataSources, policy, parsers));
    }
}
