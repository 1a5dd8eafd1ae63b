/*
 * Checks how SubtitleDecoderException's message and cause depend on whether DexBridge reports the
 * ExoPlayer SDK as enabled. While it is on, both pass through unchanged; while it is off, each
 * constructor tested yields the fixed disabled message and no cause.
 */
package com.google.android.exoplayer2.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.safedk.android.internal.DexBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubtitleDecoderExceptionTest {
    private static final String SDK = "com.google.android.exoplayer";

    /**
     * Runs after each test, so a test that switches the SDK off does not leave it off for the next
     * one.
     */
    @After
    public void switchSdkBackOn() {
        DexBridge.setSDKEnabled(SDK, true);
    }

    @Test
    public void keepsMessageAndCauseWhileSdkIsOn() {
        Throwable cause = new IllegalStateException("bad cue");
        SubtitleDecoderException e = new SubtitleDecoderException("decode failed", cause);
        assertEquals("decode failed", e.getMessage());
        assertSame(cause, e.getCause());
        // The message-only constructor keeps its message too.
        assertEquals("decode failed", new SubtitleDecoderException("decode failed").getMessage());
    }

    @Test
    public void carriesFixedMessageAndNoCauseWhileSdkIsOff() {
        DexBridge.setSDKEnabled(SDK, false);
        // The expected message names the same package that SDK holds.
        String disabled = "SafeDK: SDK com.google.android.exoplayer has been disabled";
        SubtitleDecoderException withCause = new SubtitleDecoderException("decode failed", new IllegalStateException());
        assertEquals(disabled, withCause.getMessage());
        assertNull(withCause.getCause());
        SubtitleDecoderException fromException = new SubtitleDecoderException(new IllegalStateException("x"));
        assertEquals(disabled, fromException.getMessage());
        assertNull(fromException.getCause());
    }
}
