// Stand-in for SmartRefreshLayout 1.1 RefreshHeader (not served by Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
