package com.ixrivex.android.widget.wheelview.listener;

/**
 * Interface called when select an item on wheel view.
 */
public interface OnItemSelectedListener {

	/**
	 * Receives the index of the item that ended up selected.
	 */
	public void onItemSelected(int index);
}
