/*
 * Forwards each RxJava apply call unchanged to the wrapped Kotlin Function1's invoke and returns
 * whatever it returns.
 */
package com.ixrivex.android.module.call.fragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to an RxJava Function
final class Function1Adapter implements Function {
   private final Function1 function;

   Function1Adapter(Function1 function) {
      this.function = function;
   }

   @Override
   public final Object apply(@NonNull Object value) {
      return this.function.invoke(value);
   }
}
