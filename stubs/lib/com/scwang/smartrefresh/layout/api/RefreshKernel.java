// Stand-in for SmartRefreshLayout's RefreshKernel: the host's handle that a header or footer receives; nothing calls into it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
