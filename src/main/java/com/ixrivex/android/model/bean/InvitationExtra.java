/*
 * Parsed form of an invitation's extra JSON, holding optional image and voice details.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class InvitationExtra implements Serializable {

    public ImageExtra imageExtra;
    public VoiceExtra voiceExtra;

}
