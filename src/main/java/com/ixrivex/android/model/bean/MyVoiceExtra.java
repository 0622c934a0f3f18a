/*
 * Single flag marking a voice as a flash chat.
 */
package com.ixrivex.android.model.bean;

public class MyVoiceExtra {

    public boolean isFlashChat;

    public MyVoiceExtra(boolean isFlashChat) {
        this.isFlashChat = isFlashChat;
    }
}
