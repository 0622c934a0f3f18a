// Stand-in for SmartRefreshLayout 1.1 RefreshFooter (not served by Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setNoMoreData(boolean noMoreData);
}
