/*
 * Lazy-loading base fragment. onCreateView returns an empty FrameLayout at once, and the subclass
 * layout is inflated into it later, followed by initView, initData and a page-show stat. That step
 * runs when onActivityCreated finds the view created and the fragment visible, or when
 * setUserVisibleHint is called after both the view and the activity exist. mIsInitData limits it
 * to one run per instance. The fragment also manages a loading dialog created on first use,
 * reports page shows with an optional enter-from extra, and forwards lifecycle events to the
 * Sensors Analytics tracker.
 */
package com.xm.ark.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.utils.DialogUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView; together with mIsActivityCreated it gates the deferred inflate.
     */
    protected boolean mIsCreateView;
    protected boolean mIsActivityCreated;
    /**
     * Becomes true after the first deferred inflate and init, so later lifecycle or visibility
     * calls do not run them again.
     */
    protected boolean mIsInitData;
    /**
     * Created once in onCreateView and returned again by every later call.
     */
    protected ViewGroup mRootView;
    protected Dialog loadingDialog;
    private String mName;
    private boolean mIsDestroy;
    /**
     * Enter-from value attached to the page-show stat; set through setEnterFrom, which returns
     * this so calls can be chained.
     */
    private String mEnterFrom;

    /**
     * Clears the container first so a repeated call cannot stack two copies of the layout. It then
     * inflates getLayoutId() directly into it, and does nothing before onCreateView.
     */
    private void delayInflater() {
        if (mRootView != null) {
            mRootView.removeAllViews();
            LayoutInflater.from(mRootView.getContext()).inflate(getLayoutId(), mRootView, true);
        }
    }

    protected Dialog createDialog() {
        return DialogUtils.createProcessDialog(getActivity());
    }

    /**
     * Searches only inside the root container and returns null before onCreateView.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    protected abstract int getLayoutId();

    public String getTabName() {
        return mName;
    }

    public void hideLoadingDialog() {
        // Dismisses the dialog but keeps the instance, so showLoadingDialog can show it again.
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected abstract void initData();

    protected abstract void initView();

    protected boolean isDestroy() {
        return mIsDestroy;
    }

    protected boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsActivityCreated = true;
        // First entry point: it runs only if the view exists, init has not happened yet and the
        // fragment is currently marked visible.
        if (mIsCreateView && !mIsInitData && getUserVisibleHint()) {
            delayInflater();
            initView();
            initData();
            mIsInitData = true;
            statisticsPageShow();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // With a null inflater, the container is built on the application context from the
            // scene-ad service instead.
            Context context = inflater != null ? inflater.getContext() :
                    ModuleService
                            .getService(IModuleSceneAdService.class)
                            .getApplicationContext();
            mRootView = new FrameLayout(context);
        }
        mIsCreateView = true;
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so showLoadingDialog creates and shows nothing from then on.
        mIsDestroy = true;
        super.onDestroy();
    }

    public BaseFragment setEnterFrom(String enterFrom) {
        mEnterFrom = enterFrom;
        return this;
    }

    public void setName(String name) {
        this.mName = name;
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Second entry point: it covers a hint that arrives after the view and the activity are
        // ready, whatever the new hint value is.
        if (mIsCreateView && mIsActivityCreated && !mIsInitData) {
            delayInflater();
            initView();
            initData();
            mIsInitData = true;
            statisticsPageShow();
        }

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void showLoadingDialog() {
        if (mIsDestroy) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createDialog();
        }
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    /**
     * Nothing is reported unless a subclass overrides getStatisticsPageName with a non-empty name.
     * The enter-from extra is set as pending just before the event is uploaded.
     */
    protected void statisticsPageShow() {
        if (!TextUtils.isEmpty(getStatisticsPageName())) {
            if (!TextUtils.isEmpty(mEnterFrom)) {
                StatsReporter.setPendingExtra(mEnterFrom);
            }
            StatsReporter.getInstance(getContext()).uploadEvent(getStatisticsPageName());
        }
    }

    protected String getStatisticsPageName() {
        return null;
    }

    /**
     * 返回键处理
     *
     * @return 是否已处理
     */
    public boolean onBackPressed() {
        // Returns false by default; a subclass returns true when it has consumed the back press.
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 神策数据统计
     */
    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);

    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
