/*
 * Supplies the pay implementation for the lazy holder, wiring each new GooglePayImpl to a new
 * GooglePayListener.
 */
package app.pay.google;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class PayImplFactory extends Lambda<GooglePayImpl> implements Function0<GooglePayImpl> {
    public static final PayImplFactory INSTANCE = new PayImplFactory();

    @NotNull
    public final GooglePayImpl invoke() {
        return new GooglePayImpl(new GooglePayListener());
    }

    PayImplFactory() {
        // Arity 0: the function takes no arguments.
        super(0);
    }
}
