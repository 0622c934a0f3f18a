/*
 * A one-argument boolean test on a value of type T.
 */
package app.common.interfaces;

public interface Predicate<T> {
  boolean test(T t);
}
