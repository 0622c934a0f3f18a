/*
 * Class with no fields, so an instance carries no data beyond its type.
 */
package app.chat.event;

public class MarkerEvent {
}
