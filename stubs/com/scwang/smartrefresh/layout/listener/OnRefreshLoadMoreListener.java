// Stand-in for SmartRefreshLayout 1.1 OnRefreshLoadMoreListener (not served by Maven Central).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
