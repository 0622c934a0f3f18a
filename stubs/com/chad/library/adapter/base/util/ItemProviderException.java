// Stand-in for BaseRecyclerViewAdapterHelper 2.x ItemProviderException (not served by Maven Central).
package com.chad.library.adapter.base.util;

public class ItemProviderException extends NullPointerException {
    public ItemProviderException(String message) {
        super(message);
    }
}
