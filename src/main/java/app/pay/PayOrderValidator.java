/*
 * Singleton whose availability check always reports true and whose order check only rejects a null
 * order.
 */
package app.pay;

import com.ixrivex.android.model.http.pay.bean.WXPreOrderInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PayOrderValidator {
    public static final PayOrderValidator INSTANCE = new PayOrderValidator();

    private PayOrderValidator() {
    }

    public final boolean isAvailable() {
        return true;
    }

    public final void validateOrder(@NotNull WXPreOrderInfo order) {
        // Throws when order is null; no field of the order is inspected.
        Intrinsics.checkParameterIsNotNull(order, "order");
    }
}
