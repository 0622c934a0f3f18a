/*
 * Callback taking three values of independent types and returning nothing.
 */
package app.common.interfaces;

public interface TriConsumer<T1, T2, T3> {
  void accept(T1 t1, T2 t2, T3 t3);
}
