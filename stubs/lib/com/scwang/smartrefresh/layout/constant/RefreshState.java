// Stand-in for SmartRefreshLayout's RefreshState: the states the code names.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    PullUpToLoad, PullUp, LoadReleased
}
