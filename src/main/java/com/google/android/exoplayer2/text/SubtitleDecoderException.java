/*
 * Exception raised for subtitle decoding failures, carrying a message, a cause, or both. Each
 * public constructor logs its call and fetches StartTimeStats, which selects a private overload.
 * That overload logs again and asks DexBridge whether the SDK is enabled, starting a measurement
 * if so. The resulting flag decides the stored message and whether a cause is attached, and the
 * public constructor then calls stopMeasure whatever the flag was. For example, new
 * SubtitleDecoderException("bad cue") with the SDK disabled reports the fixed disabled text as its
 * message.
 */
package com.google.android.exoplayer2.text;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SubtitleDecoderException extends Exception {
    /**
     * The StartTimeStats argument is never read; it only makes this overload distinct from the
     * public one with the same leading parameter.
     */
    private SubtitleDecoderException(String message, StartTimeStats startTimeStats) {
        super(startMeasure("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/String;)V",
                "com.google.android.exoplayer|Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/String;)V")
                ? message : "SafeDK: SDK com.google.android.exoplayer has been disabled");
    }

    private SubtitleDecoderException(Exception cause, StartTimeStats startTimeStats) {
        // The boolean returned by startMeasure selects the (Exception, boolean) constructor below.
        this(cause, startMeasure("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/Exception;)V",
                "com.google.android.exoplayer|Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/Exception;)V"));
    }

    private SubtitleDecoderException(String message, Throwable cause, StartTimeStats startTimeStats) {
        this(message, cause, startMeasure("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V",
                "com.google.android.exoplayer|Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"));
    }

    // When the SDK is disabled only the fixed message is kept and no cause is attached.
    private SubtitleDecoderException(Exception cause, boolean enabled) {
        // With the SDK enabled and a null cause the message is null; otherwise it is the cause's
        // toString text, matching what Throwable(Throwable) does.
        super(enabled ? (cause == null ? null : cause.toString()) : "SafeDK: SDK com.google.android.exoplayer has been disabled");
        if (enabled) {
            initCause(cause);
        }
    }

    private SubtitleDecoderException(String message, Throwable cause, boolean enabled) {
        // A disabled SDK drops the caller's message as well as its cause.
        super(enabled ? message : "SafeDK: SDK com.google.android.exoplayer has been disabled");
        if (enabled) {
            initCause(cause);
        }
    }

    public SubtitleDecoderException(String message) {
        this(message, logAndGetStats("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/String;)V"));
        // This runs after the whole constructor chain, so the measurement spans the super call. It
        // is called even when startMeasure found the SDK disabled.
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/String;)V");
    }

    public SubtitleDecoderException(String message, Throwable cause) {
        this(message, cause, logAndGetStats("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    }

    public SubtitleDecoderException(Exception cause) {
        this(cause, logAndGetStats("ExoPlayer|SafeDK: Execution> Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/Exception;)V"));
        StartTimeStats.getInstance().stopMeasure("Lcom/google/android/exoplayer2/text/SubtitleDecoderException;-><init>(Ljava/lang/Exception;)V");
    }

    // Logs the call and starts measuring it; returns whether the SDK is enabled.
    private static boolean startMeasure(String logMessage, String measureKey) {
        Logger.d(logMessage);
        return DexBridge.startMeasureIfSDKEnabled(measureKey);
    }

    private static StartTimeStats logAndGetStats(String logMessage) {
        Logger.d(logMessage);
        return StartTimeStats.getInstance();
    }
}
