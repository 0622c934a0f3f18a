// Stand-in for Agora RTC 3.x io.agora.rtc.IRtcEngineEventHandler: the engine's callbacks (all empty by default).
package io.agora.rtc;

import io.agora.rtc.models.UserInfo;

public abstract class IRtcEngineEventHandler {
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public String channelId;
    }

    /**
     * Holds only totalDuration and users, where the SDK's RtcStats also carries byte, bitrate,
     * packet and CPU figures.
     */
    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onLeaveChannel(RtcStats stats) { }
    public void onUserJoined(int uid, int elapsed) { }
    public void onUserOffline(int uid, int reason) { }
    public void onUserMuteAudio(int uid, boolean muted) { }
    public void onUserInfoUpdated(int uid, UserInfo userInfo) { }
    public void onLocalUserRegistered(int uid, String userAccount) { }
    public void onClientRoleChanged(int oldRole, int newRole) { }
    public void onConnectionLost() { }
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) { }
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) { }
    public void onAudioMixingStateChanged(int state, int errorCode) { }
    public void onError(int err) { }
}
