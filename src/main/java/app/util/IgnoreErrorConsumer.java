/*
 * Shared Rx error callback that discards every Throwable passed to it.
 */
package app.util;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {

  @Override
  public final void accept(Throwable it) {
  }

  public final static IgnoreErrorConsumer INSTANCE;

  static {
    INSTANCE = new IgnoreErrorConsumer();
  }
}
