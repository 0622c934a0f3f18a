package app.util;

import g.a.x0.g_2;

/**
 * Drops every throwable it receives. One shared instance serves all callers.
 */
final class IgnoreErrorConsumer<T> implements g_2<Throwable> {

  @Override
  public final void accept(Throwable it) {
  }

  public final static IgnoreErrorConsumer INSTANCE;

  static {
    INSTANCE = new IgnoreErrorConsumer();
  }
}
