// Stand-in for SafeDK's event sessions (outside code): keeps the id of the user's current session.
package com.safedk.android.analytics.events;

import java.util.UUID;

public class a {
    private static final a instance = new a();

    private volatile String sessionId;

    public static a a() {
        return instance;
    }

    /** The current session's id, or fallback when no session has started. */
    public String a(String fallback) {
        String id = sessionId;
        return id != null ? id : fallback;
    }

    /** Starts a new session and returns its id. */
    public String startSession() {
        sessionId = UUID.randomUUID().toString();
        return sessionId;
    }
}
