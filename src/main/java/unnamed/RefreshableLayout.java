package unnamed;

/**
 * 可下拉刷新的布局（网页容器使用的名字）
 */
public interface RefreshableLayout extends RefreshLayout {
}
