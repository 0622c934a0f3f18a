/*
 * Contract for items whose selection state BaseSelectAdapter reads and writes.
 */
package com.ixrivex.android.module.common.adapter.select;

public interface Selectable {

    String getDisplayName();

    boolean isSelectable();

    boolean isSelected();

    void setSelected(boolean selected);
}
