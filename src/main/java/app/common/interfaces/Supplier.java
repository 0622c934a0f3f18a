/*
 * Produces a value of type T on demand through onCreate, taking no input.
 */
package app.common.interfaces;

public interface Supplier<T>{
  T onCreate();
}
