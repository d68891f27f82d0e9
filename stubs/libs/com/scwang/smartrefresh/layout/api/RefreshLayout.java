// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh 1.0.x): the interface the
// app's screens hold their refresh layout by.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends a refresh: the content goes back to its place and may be pulled again. */
    void finishRefresh();

    /** Ends a load-more: the content goes back to its place and may be pulled again. */
    void finishLoadmore();
}
