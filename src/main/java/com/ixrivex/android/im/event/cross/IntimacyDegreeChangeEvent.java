/*
 * Event object carrying a session id together with its new intimacy degree, plus a fromRemote
 * flag.
 */
package com.ixrivex.android.im.event.cross;

import com.google.gson.annotations.Expose;

public class IntimacyDegreeChangeEvent {
    public String sessionId;
    public int intimacyDegree;

    @Expose(serialize = false, deserialize = false)
    public boolean fromRemote;

    public IntimacyDegreeChangeEvent() {
    }

    public IntimacyDegreeChangeEvent(String sessionId, int intimacyDegree) {
        this.sessionId = sessionId;
        this.intimacyDegree = intimacyDegree;
    }
}
