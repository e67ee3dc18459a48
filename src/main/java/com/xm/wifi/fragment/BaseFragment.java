/*
 * Base for the Wi-Fi module's pages. onCreate injects ARouter fields. onCreateView takes its root
 * from createView, which subclasses may override, and keeps it in rootView for this class's
 * findViewById. onViewCreated runs the hooks in a fixed order. isViewCreated goes true just before
 * loadUrl, and onDestroyView sets it back to false.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Wi-Fi 模块页面基类：注入路由参数，创建视图后依次 initView、initEvents、initData、loadUrl
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * True from the end of the init hooks in onViewCreated until onDestroyView, so later calls
     * such as loadUrl or onRetry can tell whether the view exists.
     */
    protected boolean isViewCreated;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initEvents() {
    }

    /**
     * 加载页面内容
     */
    public void loadUrl() {
    }

    /**
     * 失败后重试
     */
    public void onRetry() {
    }

    /**
     * @return true 表示已处理返回键
     */
    public boolean onBackPressed() {
        return false;
    }

    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here fills the route fields from the arguments before any view hook reads
        // them.
        ARouter.getInstance().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvents();
        initData();
        // Set after initData and before loadUrl, so initView, initEvents and initData see false
        // and loadUrl sees true.
        isViewCreated = true;
        loadUrl();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    public <T extends View> T findViewById(int id) {
        // Returns null instead of throwing when onCreateView has not yet run.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
