// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (not served by Maven Central).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
