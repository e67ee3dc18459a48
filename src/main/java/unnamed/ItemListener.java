/*
 * Pull-to-refresh listener with two no-op defaults; implementers override whichever name their
 * layout uses.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 下拉刷新的监听。调用方按自己的名字覆写其中一个方法，刷新时两个都会被调用。
 */
public interface ItemListener {

    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    default void onPullRefresh(@NonNull RefreshableLayout refreshLayout) {
    }
}
