/*
 * Converts a single source value of type S into a value of type T.
 */
package app.common.interfaces;

public interface Transformer<S, T> {
  T apply(S source);
}
