package app.call.event;

/**
 * A call could not start or go on because the gold balance ran out.
 */
public class GoldEmptyCallEvent {
}
