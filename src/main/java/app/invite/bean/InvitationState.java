/*
 * Mutable status for one invitation: enabled starts true, confirmed and dismissed start false, and
 * a current and a pending InvitationDetail both start null. Each setter writes its own field
 * independently, so confirmed and dismissed can both be true at the same time.
 */
package app.invite.bean;

import com.ixrivex.android.model.bean.InvitationDetail;

import org.jetbrains.annotations.Nullable;

public final class InvitationState {

    private boolean enabled = true;

    private boolean confirmed;

    private boolean dismissed;

    @Nullable private InvitationDetail detail;

    /**
     * Kept apart from detail, and nothing here moves a pending detail into detail, so callers must
     * do that step themselves.
     */
    @Nullable private InvitationDetail pendingDetail;

    public final void setPendingDetail(@Nullable InvitationDetail detail) {
        this.pendingDetail = detail;
    }

    public final void setDetail(@Nullable InvitationDetail detail) {
        this.detail = detail;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Nullable
    public final InvitationDetail getDetail() {
        return this.detail;
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    public final boolean isDismissed() {
        return this.dismissed;
    }

    @Nullable
    public final InvitationDetail getPendingDetail() {
        return this.pendingDetail;
    }

    public final void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public final void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
