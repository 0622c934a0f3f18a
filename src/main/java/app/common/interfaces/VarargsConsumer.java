/*
 * Callback taking any number of untyped arguments; implementations must check count and types.
 */
package app.common.interfaces;

public interface VarargsConsumer {
  void accept(Object... args);
}
