package com.ixrivex.common.widget.itemdecoration;

/**
 * Marks an adapter whose rows are grouped in sections with header rows.
 */
public interface SectionAdapterInterface {
}
