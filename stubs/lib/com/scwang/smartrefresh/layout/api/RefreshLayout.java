// Stand-in for SmartRefreshLayout's RefreshLayout interface: the members the code calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishLoadMore(int delayed);
}
