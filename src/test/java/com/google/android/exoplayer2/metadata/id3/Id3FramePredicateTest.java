/*
 * Checks that the frame predicate held in INSTANCE rejects the frames offered here, a version 4
 * TIT2 and a version 3 APIC, so a decoder using it keeps neither.
 */
package com.google.android.exoplayer2.metadata.id3;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Id3FramePredicateTest {

    @Test
    public void predicateDecodesNoFrames() {
        Id3Decoder.FramePredicate predicate = _$$Lambda$Id3Decoder$7M0gB_IGKaTbyTVX_WCb62bIHyc.INSTANCE;
        assertFalse(predicate.evaluate(4, 'T', 'I', 'T', '2'));
        assertFalse(predicate.evaluate(3, 'A', 'P', 'I', 'C'));
    }
}
