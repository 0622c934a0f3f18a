/*
 * A two-argument boolean test whose two argument types are chosen independently.
 */
package app.common.interfaces;

public interface BiPredicate<S, T> {

  boolean test(S s, T t);

}
