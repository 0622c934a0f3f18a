package app.core.business.data.event;

/**
 * Posted when the user's membership changed, so invitations are loaded again.
 */
public class InvitationRefreshEvent {
    public final boolean vip;

    public InvitationRefreshEvent(boolean vip) {
        this.vip = vip;
    }
}
