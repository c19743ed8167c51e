/*
 * One shared holder for a single session, where each startSession replaces the one before.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import android.content.Context;

import c.f.f.a.z;

// Hands the video session that a screen starts on to the call screen.
public class WebRtcSessionManager {
    private static final WebRtcSessionManager instance = new WebRtcSessionManager();
    private z currentSession;

    /**
     * The context is not used, and every caller gets the same instance.
     */
    public static WebRtcSessionManager get(Context context) {
        return instance;
    }

    public void startSession(z session) {
        currentSession = session;
    }

    /**
     * This is null until startSession has been called.
     */
    public z getCurrentSession() {
        return currentSession;
    }
}
