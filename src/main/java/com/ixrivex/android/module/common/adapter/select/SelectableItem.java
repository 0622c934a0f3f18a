/*
 * Base item holding the selected and selectable flags; new items start unselected and selectable.
 */
package com.ixrivex.android.module.common.adapter.select;

import com.google.gson.annotations.Expose;

public abstract class SelectableItem implements Selectable {
    /**
     * Excluded both ways from serialization, so a Gson instance that honours Expose leaves this
     * flag out of JSON.
     */
    @Expose(deserialize = false, serialize = false)
    protected boolean selected; // 是否选中

    @Expose(deserialize = false, serialize = false)
    protected boolean selectable = true; // 是否可选

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getDisplayName() {
        return null;
    }
}
