// Stand-in for SmartRefreshLayout 1.1 RefreshState (not served by Maven Central).
package com.scwang.smartrefresh.layout.constant;

/**
 * Unlike the library's enum, this one has no two-level states, so code that switches on them finds
 * none here.
 */
public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false), PullUpToLoad(false, true),
    PullDownCanceled(true, false), PullUpCanceled(false, true),
    ReleaseToRefresh(true, false), ReleaseToLoad(false, true),
    RefreshReleased(true, false), LoadReleased(false, true),
    Refreshing(true, false), Loading(false, true),
    RefreshFinish(true, false), LoadFinish(false, true);

    public final boolean isHeader;
    public final boolean isFooter;

    RefreshState(boolean header, boolean footer) {
        isHeader = header;
        isFooter = footer;
    }

    public boolean isOpening() {
        return this == Refreshing || this == Loading;
    }

    public boolean isFinishing() {
        return this == RefreshFinish || this == LoadFinish;
    }
}
