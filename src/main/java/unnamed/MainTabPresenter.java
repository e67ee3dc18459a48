/*
 * Builds the main screen's tabs and runs the checks tied to them. init() requests the tab list
 * through MainTabRepository; on success the list is saved as JSON and shown, and on failure a
 * cached copy is parsed on a worker thread. Either way, display goes through displayTabs and
 * dispatchTabs on the main thread. createTabFragments turns each tab bean into a Fragment by type
 * and id, and records the positions that onTabSelected later compares against. Float-window and
 * guide-reward work is skipped whenever either Preferences flag is true.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.CacheWriter;
import com.quavafen.stepaward.base.utils.ext.FragmentExtUtils;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.TabVisibility;
import com.quavafen.stepaward.business.web.fake.NewFakeFragment;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.main.model.MainTabRepository;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.mine.MineFrag;
import com.xm.ark.adcore.core.SdkInitializer;
import com.xm.wifi.web.component.ClientCommonWebFragment;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainTabPresenter implements MainTabContract {

    @Nullable
    private MainTabView view;
    @Nullable
    private Context context;
    private final MainCacheDataModel cacheDataModel;
    /**
     * Checked by displayTabs and again by dispatchTabs so a late network or cache result does not
     * reach the view; only the constructor assigns it here.
     */
    private boolean destroyed;

    /**
     * Set by init() on its first run so later calls return before requesting tabs again.
     */
    private volatile boolean isStarted;
    /**
     * Set only when cached JSON is parsed: true for a non-empty list. It is passed to
     * view.showTabs with every tab list, including network results.
     */
    private boolean hasTabData;
    private boolean firstLoad = true;
    /**
     * Sorted-list position of the tab built as MineFrag (id 3 or 119); stays -1 when neither id
     * appears.
     */
    private int mineTabIndex = -1;
    /**
     * Sorted-list position of tab id 0 or 31. onTabSelected compares against it, so while it is -1
     * no position counts as the current tab.
     */
    private int currentTabIndex = -1;
    /**
     * Defaults to 0, so before any tab with id 0 is built, position 0 is treated as the FuLi tab.
     */
    private int fuliTabIndex = 0;

    /**
     * getApplicationContext is called on the argument, so context must be non-null here; the cache
     * model gets the application context while the original is kept for later calls.
     */
    public MainTabPresenter(Context context, MainTabView view) {
        this.context = context;
        Context mContext = context.getApplicationContext();
        this.cacheDataModel = new MainCacheDataModel(mContext);
        this.view = view;
        this.destroyed = false;
    }

    /**
     * Runs at most once per instance, in this order: tab request, pop-up config fetch, flag
     * refresh, float-window check.
     */
    public void init() {
        if (context == null) {
            return;
        }

        // 已经初始化了
        if (isStarted) {
            return;
        }
        isStarted = true;

        loadTabs(false);
        fetchAbTestPopUps();
        ConfigSync.refreshFlags();
        showFloatWindowIfAllowed();
    }

    @Override
    public void onTabSelected(int position) {
        // With currentTabIndex 2, selecting position 2 sets isCurrentTabSelected to true and
        // reports the sign tab as visible; any other position reports it hidden.
        TabVisibility.isCurrentTabSelected = (position == currentTabIndex);
        TabVisibility.isFuliTabSelected = (position == fuliTabIndex);  //判断当前是否选中了福利
        SignTimerController.getInstance(context).setSignTabVisible(TabVisibility.isCurrentTabSelected);
    }

    @Override
    public void showFloatWindowIfAllowed() {
        if (context == null) {
            return;
        }
        // Only when both flags are false is the manager initialised and a callback registered; the
        // result arrives later in onFloatWindowChecked.
        if (!Preferences.getFlagValue() && !Preferences.isCachedBool()) {
            FloatWindowABManager manager = FloatWindowABManager.getInstance();
            manager.init(context);
            manager.addCallback(bean -> onFloatWindowChecked(manager, bean));
        }
    }

    @Override
    public boolean shouldShowGuide() {
        return false;
    }

    @Override
    public boolean onTabAction(Context context, int id) {
        // Id 6 is consumed here and reported as handled; every other id returns false, leaving it
        // to the caller.
        if (id == 6) {
            handleOpenTaskCenter(context);
            return true;
        }
        return false;
    }

    @Override
    public void fetchAbTestPopUps() {
        // On success the pop-up switch and count are stored in the cache model; failures are
        // ignored, so any earlier stored config stays.
        ABTestRequester.requestMyViewPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {

            @Override
            public void onSuccess(final ABTestMyViewPopUpsInfo data) {
                cacheDataModel.savePopUpsConfig(data.isPopUps(), data.getNum());
            }

            @Override
            public void onFailure(final String errMessage, final String ext) {
            }
        });
    }

    @Override
    public void showFloatWindowFor(String groupId) {
        if (view == null || context == null) {
            return;
        }

        if (Preferences.getFlagValue() || Preferences.isCachedBool()) {
            return;
        }

        FloatWindowABManager manager = FloatWindowABManager.getInstance();
        // Unlike showFloatWindowIfAllowed, this does not call manager.init before registering the
        // callback.
        manager.addCallback(bean -> checkFloatWindowAndRun(manager, groupId, bean));
    }

    @Override
    public boolean openTabAd(@NonNull MainTabBean tabBean, Context context) {
        // Only type-4 tabs are handled: their style string is launched as a URL. An exception
        // returns false so the caller can treat the tab as not opened.
        if (tabBean != null && tabBean.getType() == 4) {
            try {
                SdkInitializer.launchUrl(context, tabBean.getStyle());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void checkGuideReward() {
        String debugNtms = StringDecoder.decode("") + Preferences.getFlagValue() + StringDecoder.decode("") + Preferences.isCachedBool();
        if (Preferences.getFlagValue() || Preferences.isCachedBool()) {
            return;
        }

        // The guide dialog is shown before the reward request is sent, and both outcomes of that
        // request are ignored.
        if (!GuideRewardUtils.isFinishGuide()) {
            StringDecoder.decode("");
            view.showGuideDialog();
            MainTabRepository.getGuideReward(new IResponse<GuideRewardInfo>() {
                @Override
                public void onFailure(String message, String ext) {
                }

                @Override
                public void onSuccess(GuideRewardInfo data) {

                }
            });
        }

    }

    private void handleOpenTaskCenter(@Nullable Context context) {

    }

    public boolean isTabVisible(int id) {
        // Only ids 5 and 6 count as visible.
        return id == 5 || id == 6;
    }

    public boolean isSpecialTab(int id) {
        return id == 231;
    }

    @Override
    public void loadTabs(boolean clearCache) {
        // Any successful result is always displayed; clearCache only matters when the request
        // fails.
        requestTabs(clearCache, true);
    }

    @Override
    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    @Override
    @Nullable
    public ArrayList<Fragment> createTabFragments(@Nullable List<MainTabBean> tabBeans) {
        // Null input returns null rather than an empty list; the sort below reorders the caller's
        // list in place.
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (tabBeans == null) {
            return null;
        }

        // Orders beans by ascending getIndex(). Null entries and equal indexes both compare as -1.
        Collections.sort(tabBeans, (bean1, bean2) -> {
            if (bean1 == null || bean2 == null) {
                return -1;
            } else {
                return bean1.getIndex() > bean2.getIndex() ? 1 : -1;
            }
        });

        // i is the position in the sorted bean list. Beans that yield no fragment are skipped, so
        // recorded indexes can differ from fragment positions: with sorted beans [type 3, type 1
        // id 0], currentTabIndex becomes 1 but the id-0 fragment sits at position 0.
        for (int i = 0; i < tabBeans.size(); i++) {
            MainTabBean tabBean = tabBeans.get(i);
            int type = tabBean.getType();
            Fragment fragment = null;
            if (type == 1) {
                // 类型1，APP本有的功能
                switch (tabBean.getId()) {
                    // Id 0 sets both the current and FuLi positions.
                    case 0:
                        currentTabIndex = i;
                        fuliTabIndex = i;
                        fragment = new FuLiFragment();
                        break;
                    case 3:
                    case 119:
                        // 我的
                        mineTabIndex = i;
                        fragment = new MineFrag();
                        break;
                    // Id 31 sets only currentTabIndex; if ids 0 and 31 both appear, the later one
                    // in sorted order wins.
                    case 31:
                        currentTabIndex = i;
                        fragment = new DynamicFuLiFragment();
                        break;
                    case 164:
                        // The game tab is created for the logged-in account id. Type-1 ids not
                        // listed here leave fragment null, and the tab is dropped.
                        String accountId = ServiceProvider.getInstance().getAccountService().getAccountId();
                        fragment =  ServiceProvider.getInstance().getGameService().createGameFragment(accountId);
                        break;
                    case 228:
                        fragment = ServiceProvider.getInstance().getActivityFragment();
                        break;
                    case 229:
                    case 231:
                        fragment = ServiceProvider.getInstance().getDynamicFuliFragment();
                        break;
                    case 232:
                        fragment =  ServiceProvider.getInstance().getHomeFragment();
                        break;
                }

            } else if (type == 2) {
                // 类型为2，Web fragment和原生fragment
                String url = tabBean.getUrl();

                // An empty URL still gets a NewFakeFragment, given that empty URL.
                if (TextUtils.isEmpty(url)) {
                    NewFakeFragment webFragment = new NewFakeFragment();
                    fragment = webFragment;
                    webFragment.setUrl(tabBean.getUrl());
                } else if (urlHas(url, StringDecoder.decode(""))) {
                    fragment = (Fragment) ARouter.getInstance()
                            .build(StringDecoder.decode(""))
                            .navigation();
                } else if (urlHas(url, StringDecoder.decode(""))) {
                    fragment = (Fragment) ARouter.getInstance()
                            .build(StringDecoder.decode(""))
                            .navigation();
                } else if (urlHas(url, StringDecoder.decode(""))) {
                    fragment = FragmentExtUtils.createFragment(StringDecoder.decode(""));
                } else if (urlHas(url, StringDecoder.decode(""))) {
                    fragment = FragmentExtUtils.createFragment(StringDecoder.decode(""));
                } else if (urlHas(url, StringDecoder.decode(""))) {
                    fragment = FragmentExtUtils.createFragment(StringDecoder.decode(""));
                } else if (urlHas(url, StringDecoder.decode(""))) {
                    fragment = FragmentExtUtils.createFragment(StringDecoder.decode(""));
                } else if (urlHas(url, StringDecoder.decode(""))) {
                    fragment = (ClientCommonWebFragment) ARouter.getInstance().build(StringDecoder.decode(""))
                                .withString(StringDecoder.decode(""), url).navigation();
                } else if (url.startsWith(StringDecoder.decode(""))) {
                    try {
                        fragment = (Fragment) ARouter.getInstance().build(Uri.parse(url)).navigation();
                    } catch (Exception e) {
                        fragment = null;
                    }
                } else {
                    NewFakeFragment webFragment = new NewFakeFragment();
                    fragment = webFragment;
                    webFragment.setUrl(tabBean.getUrl());
                }
            } else if (type == 3) {
                // 类型为3，不创建fragment
            } else if (type == 4) {
                // 类型为4，空fragment
                fragment = new EmptyFragment();
            }

            if (fragment != null) {
                // Existing arguments, such as the URL string attached via ARouter above, are kept;
                // the id, URL and title are added on top.
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt(StringDecoder.decode(""), tabBean.getId());
                bundle.putString(StringDecoder.decode(""), tabBean.getUrl());
                bundle.putString(StringDecoder.decode(""), tabBean.getTitle()); //展示的文字
                fragment.setArguments(bundle);

                fragments.add(fragment);
            }
        }
        return fragments;
    }

    // ----------------- Private methods -----------------

    /**
     * 隐去的关键字为空串时不算匹配（否则每个链接都落进第一个分支）
     */
    private static boolean urlHas(String url, String part) {
        return !TextUtils.isEmpty(part) && url.contains(part);
    }

    private void loadCachedTabs() {
        if (cacheDataModel == null) {
            return;
        }

        // Empty or missing cache leaves hasTabData and the display unchanged.
        String tabData =  cacheDataModel.getMainTabCache();
        if (TextUtils.isEmpty(tabData)) {
            return;
        }

        try {
            // A parse error is only printed, so nothing is shown from the cache.
            List<MainTabBean> tabs = JSON.parseArray(tabData, MainTabBean.class);
            hasTabData = tabs != null && tabs.size() > 0;
            displayTabs(tabs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void requestTabs(boolean clearCacheIfFail, final boolean refreshDisplayWhenSuccess) {
        MainTabRepository.getMainTabs(new IResponse<List<MainTabBean>>() {

            @Override
            public void onSuccess(List<MainTabBean> data) {
                // Null data is not cached, but is still passed to displayTabs when display refresh
                // is on.
                if (data != null && cacheDataModel != null) {
                    cacheDataModel.saveMainTabCache(JSON.toJSONString(data));
                }

                if (refreshDisplayWhenSuccess) {
                    displayTabs(data);
                }
            }

            @Override
            public void onFailure(String message, String ext) {
                // Falls back to cached tabs on a worker thread; when clearCacheIfFail is set, a
                // cache is also cleared through CacheWriter.
                scheduleCacheLoad();

                if (clearCacheIfFail) {
                    clearTabCache();
                }
            }
        });
    }

    private void displayTabs(List<MainTabBean> tabBeans) {
        if (destroyed) {
            return;
        }

        // destroyed is checked again in dispatchTabs because it is read once here and once after
        // the switch to the main thread.
        MainThreadRunner.runOnMainNow(() -> dispatchTabs(tabBeans));
    }

    private void scheduleCacheLoad() {
        MainThreadRunner.runOnWorkerNow(() -> loadCachedTabs());
    }

    private void clearTabCache() {
        CacheWriter.clearCache(context, StringDecoder.decode(""));
    }

    private void checkFloatWindowAndRun(FloatWindowABManager manager, String groupId, FloatWindowABBean bean) {
        // Returns when isGroupAllowed is true; only other beans go on to the visibility update.
        if (manager.isGroupAllowed(bean)) {
            return;
        }

        MainThreadRunner.runOnMainNow(() -> updateFloatWindowVisibility(manager, bean, groupId));
    }

    private void onFloatWindowChecked(FloatWindowABManager manager, FloatWindowABBean bean) {
        // A view that is already gone skips the check entirely.
        if (view == null) {
            return;
        }
        if (manager.isGroupAllowed(bean)) {
            return;
        }
        MainThreadRunner.runOnMainNow(() -> applyFloatWindowTimes(manager, bean));
    }

    private void applyFloatWindowTimes(FloatWindowABManager manager, FloatWindowABBean bean) {
        // A matched group shows the window with the bean's times; otherwise the window is hidden.
        if (manager.isGroupMatched(bean)) {
            view.showFloatWindow(bean.getTimes());
        } else {
            view.setFloatWindowVisible(false);
        }
    }

    private void updateFloatWindowVisibility(FloatWindowABManager manager, FloatWindowABBean bean, String groupId) {
        if (!manager.isGroupMatched(bean)) {
            return;
        }

        // Visible only when groupId differs from the decoded key; unmatched beans leave visibility
        // untouched.
        boolean isOtherGroup = !groupId.equals(StringDecoder.decode(""));
        view.setFloatWindowVisible(isOtherGroup);
    }

    private void dispatchTabs(List<MainTabBean> tabBeans) {
        if (destroyed) {
            return;
        }
        // Passes hasTabData as last set from the cache, even for tabs that came from the network.
        view.showTabs(tabBeans, hasTabData);
    }
}
