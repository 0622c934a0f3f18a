/*
 * Mutable record of an order: its type plus a nullable order id and product id.
 */
package app.pay.order;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class PurchaseOrder {
    private int orderType;
    @Nullable
    private String orderId;
    @Nullable
    private String productId;

    public final int getOrderType() {
        return orderType;
    }

    public final void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Nullable
    public final String getOrderId() {
        return orderId;
    }

    public final void setOrderId(@Nullable String orderId) {
        this.orderId = orderId;
    }

    @Nullable
    public final String getProductId() {
        return productId;
    }

    public final void setProductId(@Nullable String productId) {
        this.productId = productId;
    }

    /**
     * Values are stored as given, nulls included.
     */
    public PurchaseOrder(int orderType, @Nullable String orderId, @Nullable String productId) {
        this.orderType = orderType;
        this.orderId = orderId;
        this.productId = productId;
    }

    // Default-arguments constructor: mask bits 2 and 4 leave orderId and productId null
    public PurchaseOrder(int orderType, String orderId, String productId, int mask, DefaultConstructorMarker marker) {
        // orderType is always taken as passed; e.g. mask 6 nulls both strings, mask 2 nulls only
        // orderId, and mask 1 changes nothing.
        this(orderType, ((mask & 2) != 0) ? null : orderId, ((mask & 4) != 0) ? null : productId);
    }
}
