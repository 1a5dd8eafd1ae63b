package com.google.android.exoplayer2.upstream;

/** Decides how load errors are handled; a playlist tracker is built with one. */
public interface LoadErrorHandlingPolicy {
}
