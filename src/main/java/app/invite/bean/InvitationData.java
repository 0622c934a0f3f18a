/*
 * Mutable holder for one invitation entry: text fields (title, name, remark, tags), an
 * InvitationInfo, a voice extra, an untyped payload, an enabled flag and an optional
 * InvitationState. Each getter and setter reads or writes its field directly, with no checks, so a
 * list passed to setTags stays shared with the caller. Every field starts null except enabled.
 */
package app.invite.bean;

import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.VoiceExtra;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class InvitationData {

    @Nullable private String title;

    @Nullable
    private String name;

    /**
     * Starts true, so a new instance counts as enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;


    @Nullable
    private InvitationInfo info;

    /**
     * The nested state has its own enabled flag, and nothing in this class keeps the two flags in
     * step.
     */
    @Nullable private InvitationState state;


    @Nullable private List<String> tags;

    @Nullable private String remark;

    /**
     * Untyped, so a reader must cast it back to whatever type was stored.
     */
    @Nullable private Object payload;

    @Nullable private VoiceExtra voiceExtra;


    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Nullable
    public final InvitationInfo getInfo() {
        return this.info;
    }

    @Nullable
    public final InvitationState getState() {
        return this.state;
    }

    @Nullable
    public final List<String> getTags() {
        return this.tags;
    }

    @Nullable
    public final String getRemark() {
        return this.remark;
    }

    @Nullable
    public final Object getPayload() {
        return this.payload;
    }

    @Nullable
    public final VoiceExtra getVoiceExtra() {
        return this.voiceExtra;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setRemark(@Nullable String remark) {
        this.remark = remark;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show through getTags.
     */
    public final void setTags(@Nullable List<String> tags) {
        this.tags = tags;
    }

    public final void setVoiceExtra(@Nullable VoiceExtra voiceExtra) {
        this.voiceExtra = voiceExtra;
    }

    public final void setInfo(@Nullable InvitationInfo invitationInfo) {
        this.info = invitationInfo;
    }

    public final void setPayload(@Nullable Object payload) {
        this.payload = payload;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setState(@Nullable InvitationState invitationState) {
        this.state = invitationState;
    }
}
