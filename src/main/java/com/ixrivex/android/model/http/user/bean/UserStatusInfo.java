package com.ixrivex.android.model.http.user.bean;

import java.io.Serializable;

/**
 * Whether a user is online, takes voice calls and takes talk invitations now (v1/user/status).
 */
public class UserStatusInfo implements Serializable {
    private String alias;
    private boolean onLine;
    private boolean voiceCall;
    private boolean okTalkInvitation;

    public String getAlias() {
        return alias;
    }

    public boolean getOnLine() {
        return onLine;
    }

    public boolean getVoiceCall() {
        return voiceCall;
    }

    public boolean getOkTalkInvitation() {
        return okTalkInvitation;
    }
}
