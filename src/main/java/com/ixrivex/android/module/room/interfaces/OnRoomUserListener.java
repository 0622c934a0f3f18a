package com.ixrivex.android.module.room.interfaces;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

/**
 * Actions taken on a room member from the user card or the member list.
 */
public interface OnRoomUserListener {

    /** Mutes or unmutes the user's voice on this device. */
    void onMute(PersonInfo targetInfo, boolean muted);

    /** Forbids the user to speak in the room, or lifts it when cancel is true. */
    void onForbidden(PersonInfo targetInfo, boolean cancel);

    /** Puts an @mention of the user into the input. */
    void onMention(PersonInfo targetInfo);

    /** Invites the user onto a free seat. */
    void onInviteTakeMic(PersonInfo targetInfo);

    /** Takes the user off their seat. */
    void onRemoveFromMic(PersonInfo targetInfo);

    /** Removes the user from the room. */
    void onKickOut(PersonInfo targetInfo);
}
