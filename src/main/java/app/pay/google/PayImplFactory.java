package app.pay.google;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "Lcom/ixrivex/android/pay/google/GooglePayImpl;", "invoke"}, k = 3, mv = {1, 1, 15})
final class PayImplFactory extends Lambda<GooglePayImpl> implements Function0<GooglePayImpl> {
    public static final PayImplFactory INSTANCE = new PayImplFactory();

    @NotNull
    public final GooglePayImpl invoke() {
        return new GooglePayImpl(new GooglePayListener());
    }

    PayImplFactory() {
        super(0);
    }
}
