/*
 * Two callbacks a refreshing list answers: reload its content, or load its next part.
 */
package com.app.shanghai.library.refresh;

public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
