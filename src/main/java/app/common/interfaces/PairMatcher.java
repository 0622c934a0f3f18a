/*
 * Boolean test on two values, the same shape as PairFilter and BiPredicate.
 */
package app.common.interfaces;

/**
 * 用于组对的匹配情况
 */
public interface PairMatcher<S, T> {
  boolean test(S t1, T t2);
}
