/*
 * Contract for objects that expose one name string through getName.
 */
package app.callback;

public interface NamedItem {

  String getName();
}
