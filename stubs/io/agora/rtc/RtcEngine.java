// Stand-in for Agora RTC 3.x io.agora.rtc.RtcEngine: no audio device or media server; it keeps the channel, role, mute,
// speaker and mixing state and reports each change to the handler on its own event thread, as the SDK does. Channels are
// the stand-in server's (server.rtc.RtcRoutes, at the setting awoo.api.host): a join there gives the uid (one per user
// account on that server), and the channel's members, long-polled, are reported as onUserJoined / onUserOffline.
package io.agora.rtc;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.agora.rtc.models.UserInfo;
import server.StubClient;

public class RtcEngine {
    private static RtcEngine instance;
    private static final Map<String, Integer> accounts = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-events");
        t.setDaemon(true);
        return t;
    });
    /** Joins and leaves go to the server in order, off the caller's thread. */
    private final ExecutorService net = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-net");
        t.setDaemon(true);
        return t;
    });
    /** Moves on with each join and leave: a channel's watch stops when it does. */
    private volatile int generation;
    private volatile String channel;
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
            instance.leaveChannel();
            instance.events.shutdown();
            instance.net.shutdown();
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

    /**
     * The token and optionalInfo go unused in this stub, while the SDK checks the token whenever
     * the project requires one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        return join(channelName, null, uid);
    }

    /** Joins with a user account; the server gives the account its uid, which getUserInfoBy* then answer. */
    public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        return join(channelName, userAccount, 0);
    }

    private int join(final String ch, final String userAccount, final int uid) {
        if (channel != null) return -17; // ERR_JOIN_CHANNEL_REJECTED: already in a channel
        channel = ch;
        joinedAt = System.currentTimeMillis();
        final int gen = ++generation;
        net.execute(() -> {
            JsonObject b = new JsonObject();
            b.addProperty("channel", ch);
            b.addProperty("account", userAccount);
            b.addProperty("uid", uid);
            try {
                final int me = call("join", b).get("uid").getAsInt();
                localUid = me;
                if (userAccount != null) {
                    synchronized (accounts) {
                        accounts.put(userAccount, me);
                    }
                    report(() -> handler.onLocalUserRegistered(me, userAccount));
                }
                report(() -> handler.onJoinChannelSuccess(ch, me, elapsed()));
                watch(gen, ch, me);
            } catch (IOException e) {
                report(() -> handler.onConnectionLost());
            }
        });
        return 0;
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    /** Until the channel is left: the others in it are reported as they come (those already in first) and go. */
    private void watch(final int gen, final String ch, final int me) {
        Thread t = new Thread(() -> {
            long seen = -1;
            Set<Integer> others = new HashSet<>();
            while (gen == generation) {
                JsonObject b = new JsonObject();
                b.addProperty("channel", ch);
                b.addProperty("after", seen);
                b.addProperty("wait", 5000);
                try {
                    JsonObject d = call("members", b);
                    if (gen != generation) return;
                    seen = d.get("changes").getAsLong();
                    Set<Integer> now = new HashSet<>();
                    for (JsonElement e : d.getAsJsonArray("members")) {
                        final int uid = e.getAsJsonObject().get("uid").getAsInt();
                        String account = e.getAsJsonObject().get("account").getAsString();
                        if (uid == me) continue;
                        now.add(uid);
                        if (!account.isEmpty()) {
                            synchronized (accounts) {
                                accounts.put(account, uid);
                            }
                        }
                        if (!others.contains(uid)) report(() -> handler.onUserJoined(uid, elapsed()));
                    }
                    // The reason is always 0, a quit, in this stub, while the SDK gives 1 when a
                    // user drops offline without leaving.
                    for (final int uid : others) if (!now.contains(uid)) report(() -> handler.onUserOffline(uid, 0)); // USER_OFFLINE_QUIT
                    others = now;
                } catch (IOException e) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
        }, "rtc-watch");
        t.setDaemon(true);
        t.start();
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        // Fixed at 1 in this stub whatever the channel held, while the SDK fills in the channel's
        // user count.
        stats.users = 1;
        final JsonObject b = new JsonObject();
        b.addProperty("channel", channel);
        generation++;
        net.execute(() -> {
            b.addProperty("uid", localUid);
            try {
                call("leave", b);
            } catch (IOException e) {
                // the server is gone, and the channel with it
            }
        });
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

    /**
     * Only the flag is kept here and no audio flows either way, while in the SDK this stops
     * sending the local audio stream.
     */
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
        // The loopback, replace and cycle arguments are ignored and mixing never ends by itself,
        // so no stopped state follows the last cycle as it does in the SDK; only stopAudioMixing
        // or leaveChannel stops it.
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

    /** A JSON POST to <awoo.api.host>/wumian/rtc/<path>; answers the envelope's data. */
    private static JsonObject call(String path, JsonObject body) throws IOException {
        JsonObject answer = StubClient.post("rtc/" + path, body);
        if (answer.getAsJsonObject("resp").get("code").getAsInt() != 0) throw new IOException(answer.getAsJsonObject("resp").get("msg").getAsString());
        return StubClient.data(answer);
    }
}
