// Stand-in for SmartRefreshLayout 1.1 SpinnerStyle (not served by Maven Central).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
