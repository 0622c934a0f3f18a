package core.kit.app.module.message;

/**
 * Posted when the user's talk invitations changed.
 */
public class InvitationEvent {
}
