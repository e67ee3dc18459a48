/*
 * Presenter contract for the main tab screen in which every method has a default, so an
 * implementer overrides only what it needs. Queries that are not overridden answer null, -1 or
 * false.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面 presenter 的约定；各方法默认不做事，实现类按需覆盖
 */
public interface MainTabContract {

    default void destroy() {
    }

    default void loadTabs(boolean clearCache) {
    }

    default ArrayList<Fragment> createTabFragments(List<MainTabBean> tabBeans) {
        // Callers get null, not an empty list, when this is not overridden, so they must check the
        // result before using it.
        return null;
    }

    default int getCurrentTabIndex() {
        return -1;
    }

    default void onTabSelected(int position) {
    }

    default boolean onTabAction(Context context, int id) {
        return false;
    }

    default boolean openTabAd(MainTabBean tabBean, Context context) {
        return false;
    }

    default boolean shouldShowGuide() {
        return false;
    }

    default void checkGuideReward() {
    }

    default void fetchAbTestPopUps() {
    }

    default void showFloatWindowIfAllowed() {
    }

    default void showFloatWindowFor(String groupId) {
    }
}
