package app.base.core.net.event;

/**
 * Posted after liking or unliking a talk invitation.
 */
public class InvitationLikeEvent {
    public final boolean success;
    public final long invitationId;
    public final boolean liked;

    public InvitationLikeEvent(boolean success, long invitationId, boolean liked) {
        this.success = success;
        this.invitationId = invitationId;
        this.liked = liked;
    }
}
