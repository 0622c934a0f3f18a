/*
 * Four named card states, declared in order LOCK, UNOPENED, MATCHING, MATCHED.
 */
package app.model.state;

public enum CardState {
  LOCK,
  UNOPENED,
  MATCHING,
  MATCHED
}
