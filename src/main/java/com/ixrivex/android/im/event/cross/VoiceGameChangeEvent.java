/*
 * Deprecated event object pairing a group id with its game voice detail, as given to the
 * constructor.
 */
package com.ixrivex.android.im.event.cross;

import com.ixrivex.android.model.http.raltevan.bean.GameVoiceDetail;

@Deprecated
public class VoiceGameChangeEvent {

    public long groupId;
    public GameVoiceDetail gameDetail;

    public VoiceGameChangeEvent(long groupId, GameVoiceDetail gameDetail) {
        this.groupId = groupId;
        this.gameDetail = gameDetail;
    }
}
