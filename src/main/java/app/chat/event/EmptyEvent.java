package app.chat.event;

/**
 * Event class with no fields, so an instance carries nothing but its type.
 */
public class EmptyEvent {
}
