/*
 * Minimal pull-to-refresh contract: finishRefresh ends a refresh that is in progress.
 */
package unnamed;

/**
 * 可下拉刷新的布局
 */
public interface RefreshLayout {

    void finishRefresh();
}
