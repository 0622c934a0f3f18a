/*
 * Single-method callback that takes two values of any types and returns nothing.
 */
package app.common.interfaces;

/**
 * 消费者接口,通过两个参数值进行获取判断,参数值可以是任意值
 *
 */

public interface BiConsumer<T1, T2> {

  void accept(T1 t1, T2 t2);

}
