/*
 * Deprecated event that pairs a room id with a GameVoiceDetail and an enabled flag.
 */
package app.chat.event;

import com.ixrivex.android.model.http.raltevan.bean.GameVoiceDetail;

@Deprecated
public class GameVoiceEvent {
    public long roomId;
    public GameVoiceDetail voiceDetail;
    public boolean enabled;

    /**
     * The two-argument form leaves enabled false by delegating to the full constructor.
     */
    public GameVoiceEvent(long roomId, GameVoiceDetail voiceDetail) {
        this(roomId, voiceDetail, false);
    }

    public GameVoiceEvent(long roomId, GameVoiceDetail voiceDetail, boolean enabled) {
        this.roomId = roomId;
        this.voiceDetail = voiceDetail;
        this.enabled = enabled;
    }
}
