package app.common.interfaces;

public interface Consumer<T> {
  /**
   * Consume an element (with possible side effects)
   *
   * @param t an item
   */
  void accept(T t);
}
