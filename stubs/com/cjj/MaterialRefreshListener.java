package com.cjj;

/** Stand-in for the pull-to-refresh library's listener, which is not served here. */
public interface MaterialRefreshListener {
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
