/*
 * Boolean test on two values, the same shape as PairMatcher and BiPredicate.
 */
package app.common.interfaces;

/**
 * 用于组对的过滤情况
 */
public interface PairFilter<S, T> {
  boolean test(S t1, T t2);
}
