/*
 * Turns AppBarLayout offset callbacks into one of three states plus a collapse fraction. An offset
 * of 0 is EXPANDED, an offset whose magnitude reaches the total scroll range is COLLAPSED, and
 * anything between is IDLE. onStateChanged fires only when the state differs from the last one,
 * and onOffsetUpdated fires only when the fraction changes. Example: with a range of 200, an
 * offset of -50 gives IDLE and a fraction of 0.25.
 */
package ui.appbar;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
	
	public float getOffset() {
		return offset;
	}
	
	public AppBarState getState() {
		return state;
	}
	
	/**
	 * Starts as IDLE, so a first callback at offset 0 reports EXPANDED.
	 */
	private AppBarState state = AppBarState.IDLE;
	
	private float offset = 0.0f;
	
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		int scrollRange = appBarLayout.getTotalScrollRange();
		float currentOffset = Math.abs((float) verticalOffset / scrollRange);
		if (verticalOffset == 0) {
			if (state != AppBarState.EXPANDED) {
				onStateChanged(appBarLayout, AppBarState.EXPANDED);
			}
			state = AppBarState.EXPANDED;
		} else if (Math.abs(verticalOffset) >= scrollRange) {
			if (state != AppBarState.COLLAPSED) {
				onStateChanged(appBarLayout, AppBarState.COLLAPSED);
			}
			state = AppBarState.COLLAPSED;
		} else {
			if (state != AppBarState.IDLE) {
				onStateChanged(appBarLayout, AppBarState.IDLE);
			}
			state = AppBarState.IDLE;
		}
		if (currentOffset != offset) {
			offset = currentOffset;
			onOffsetUpdated(state, offset);
		}
	}
	
	public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
	
	public abstract void onOffsetUpdated(AppBarState state, float offset);
	
	public enum AppBarState {
		EXPANDED,
		COLLAPSED,
		IDLE
	}
}
