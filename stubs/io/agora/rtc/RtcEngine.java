// Stand-in for Agora RTC 3.x io.agora.rtc.RtcEngine: no audio device or media server; it keeps the channel, role, mute,
// speaker and mixing state and reports each change to the handler on its own event thread, as the SDK does.
package io.agora.rtc;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.agora.rtc.models.UserInfo;

public class RtcEngine {
    private static RtcEngine instance;
    private static final Map<String, Integer> accounts = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-events");
        t.setDaemon(true);
        return t;
    });
    private String channel;
    private int localUid;
    private long joinedAt;
    private int channelProfile, clientRole = Constants.CLIENT_ROLE_BROADCASTER, volumeInterval;
    private boolean localMuted, remotesMuted, speakerphone = true;
    private final Set<Integer> mutedRemotes = new HashSet<>();
    private String mixingFile;
    private int mixingState = Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED, mixingVolume = 100;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.events.shutdown();
            instance = null;
        }
    }

    private void report(Runnable r) {
        if (handler != null && !events.isShutdown()) events.execute(r);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        final int old = clientRole;
        clientRole = role;
        if (channel != null && old != role) report(() -> handler.onClientRoleChanged(old, role));
        return 0;
    }

    /** Kept; with no audio there are no volumes to report. */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeInterval = interval;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channel != null) return -17; // ERR_JOIN_CHANNEL_REJECTED: already in a channel
        channel = channelName;
        localUid = uid != 0 ? uid : Math.abs(channelName.hashCode() % 100000) + 1;
        joinedAt = System.currentTimeMillis();
        final String ch = channelName;
        final int me = localUid;
        report(() -> handler.onJoinChannelSuccess(ch, me, 0));
        return 0;
    }

    /** Joins with a user account; the account gets a uid of its own, which getUserInfoBy* then answer. */
    public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        int uid;
        synchronized (accounts) {
            Integer known = accounts.get(userAccount);
            uid = known != null ? known : accounts.size() + 1;
            accounts.put(userAccount, uid);
        }
        int r = joinChannel(token, channelName, null, uid);
        if (r == 0) {
            final UserInfo info = new UserInfo();
            info.uid = uid;
            info.userAccount = userAccount;
            report(() -> handler.onLocalUserRegistered(info.uid, info.userAccount));
        }
        return r;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = 1;
        channel = null;
        mutedRemotes.clear();
        if (mixingState != Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED) stopAudioMixing();
        report(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int getUserInfoByUserAccount(String userAccount, UserInfo info) {
        synchronized (accounts) {
            Integer uid = accounts.get(userAccount);
            if (uid == null) return -2;
            info.uid = uid;
            info.userAccount = userAccount;
            return 0;
        }
    }

    public int getUserInfoByUid(int uid, UserInfo info) {
        synchronized (accounts) {
            for (Map.Entry<String, Integer> e : accounts.entrySet()) {
                if (e.getValue() == uid) {
                    info.uid = uid;
                    info.userAccount = e.getKey();
                    return 0;
                }
            }
        }
        return -2;
    }

    public int muteLocalAudioStream(boolean muted) {
        localMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) mutedRemotes.add(uid);
        else mutedRemotes.remove(uid);
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remotesMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    /** Mixing plays nothing; a local file that is missing fails as the SDK reports it. */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        boolean remote = filePath != null && filePath.matches("(?i)https?://.*");
        if (filePath == null || !remote && !new File(filePath).isFile()) {
            mixingFile = null;
            setMixing(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_ERROR, Constants.MEDIA_ENGINE_AUDIO_ERROR_MIXING_OPEN);
            return 0;
        }
        mixingFile = filePath;
        setMixing(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY, 0);
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingState != Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY) return -3;
        setMixing(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED, 0);
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingState != Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED) return -3;
        setMixing(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY, 0);
        return 0;
    }

    public int stopAudioMixing() {
        mixingFile = null;
        setMixing(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED, 0);
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = Math.max(0, Math.min(100, volume));
        return 0;
    }

    private void setMixing(final int state, final int error) {
        mixingState = state;
        report(() -> handler.onAudioMixingStateChanged(state, error));
    }
}
