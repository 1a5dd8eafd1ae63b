package com.google.android.exoplayer2.metadata.id3;

/**
 * Decodes ID3 tags; holds the frame predicate type and the predicate that decodes no frames.
 */
public final class Id3Decoder {

    /** A predicate for determining whether individual frames should be decoded. */
    public interface FramePredicate {
        /** Returns whether a frame with the given tag major version and frame ID bytes should be decoded. */
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }

    private Id3Decoder() {
    }

    /** The predicate that indicates no frames should be decoded. */
    static boolean _lambda$static$0(int majorVersion, int id0, int id1, int id2, int id3) {
        // Ignores every argument, so all frames are skipped. The signature fits FramePredicate, so
        // it can serve as a method reference.
        return false;
    }
}
