// Stand-in for SmartRefreshLayout's SpinnerStyle: the style the code names.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
