package app.core.business.data.event;

/**
 * Posted when the number of invitations the user may still send changed.
 */
public class InvitationUpdateEvent {
    public final int remainNum;

    public InvitationUpdateEvent(int remainNum) {
        this.remainNum = remainNum;
    }
}
