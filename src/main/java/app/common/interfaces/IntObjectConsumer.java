/*
 * Callback taking a primitive int, so no boxing, plus one value of any type.
 */
package app.common.interfaces;

/**
 * 消费者接口,通过一个整型值和一个参数值进行获取判断,参数值可以是任意值
 *
 */

public interface IntObjectConsumer<T> {

  void accept(int lifeyCycle, T t);

}
