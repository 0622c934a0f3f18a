/*
 * Wraps one TalkDetail as a selectable list item with a mutable selected flag. equals and hashCode
 * depend only on talkDetail, so two wrappers of equal details compare equal even when only one of
 * them is selected. copy builds a fresh wrapper, so its selected flag starts false again.
 * getDisplayName always returns an empty string and isSelectable always returns true.
 */
package app.invite.bean;

import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.module.common.adapter.select.Selectable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InviteFriendInfo implements Selectable {

    private boolean selected;
    @NotNull private final TalkDetail talkDetail;

    @Override
    @NotNull
    public String getDisplayName() {
        return "";
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    public InviteFriendInfo(@NotNull TalkDetail talkDetail) {
        // Throws at once on a null talkDetail, so a constructed instance holds a non-null detail.
        Intrinsics.checkParameterIsNotNull(talkDetail, "talkDetail");
        this.talkDetail = talkDetail;
    }

    /**
     * Positional accessor that returns the same value as getTalkDetail.
     */
    @NotNull
    public final TalkDetail component1() {
        return this.talkDetail;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @NotNull
    public final TalkDetail getTalkDetail() {
        return this.talkDetail;
    }

    @NotNull
    public final InviteFriendInfo copy(@NotNull TalkDetail talkDetail) {
        Intrinsics.checkParameterIsNotNull(talkDetail, "talkDetail");
        return new InviteFriendInfo(talkDetail);
    }

    // Default-argument bridge for copy(): bit 0 of the mask keeps the current talkDetail
    public static InviteFriendInfo copy$default(InviteFriendInfo info, TalkDetail talkDetail, int mask, Object marker) {
        // The marker argument is ignored, and the result is always a new instance.
        return info.copy((mask & 1) != 0 ? info.talkDetail : talkDetail);
    }

    @Override
    @NotNull
    public String toString() {
        return "InviteFriendInfo(talkDetail=" + this.talkDetail + ")";
    }

    @Override
    public int hashCode() {
        TalkDetail detail = this.talkDetail;
        // Returning 0 for a null detail matches equals, which treats two null details as equal.
        if (detail != null) {
            return detail.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference is equal at once; otherwise only another InviteFriendInfo with an
        // equal talkDetail matches.
        if (this != obj) {
            if (obj instanceof InviteFriendInfo) {
                if (Intrinsics.areEqual(this.talkDetail, ((InviteFriendInfo) obj).talkDetail)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }
}
