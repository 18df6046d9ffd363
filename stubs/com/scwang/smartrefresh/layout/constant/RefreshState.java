// Stand-in for SmartRefreshLayout 1.x: a small working replacement with the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** The states a refresh layout passes through; headers and footers are told of each change. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    ReleaseToRefresh,
    ReleaseToTwoLevel,
    TwoLevelReleased,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
