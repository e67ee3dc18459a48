/*
 * Hosts a Fragment resolved from an ARouter path inside a FrameLayout created in code. start puts
 * the path into the intent. onCreate navigates to that path, passes the intent extras on as
 * arguments, and finishes when the path is missing or does not yield a Fragment. The container id
 * is saved in the instance state, so after recreation the fragment the manager restored is found
 * in the same container rather than built again. Back presses go to the fragment first when it is
 * a BaseFragment.
 */
package com.xm.wifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.BaseFragment;

/**
 * 承载路由页面（Fragment）的空壳 Activity
 */
public class ARouterShellActivity extends AppCompatActivity {

    /**
     * Intent extra key for the route path that onCreate reads.
     */
    public static final String EXTRA_ROUTE_PATH = "route_path";

    /** 当前展示的页面，用于统计 */
    public static String currentPage = "";

    private static final String KEY_CONTAINER_ID = "container_id";

    private Fragment fragment;

    private int containerId;

    public static void start(Context context, String routePath) {
        Intent intent = new Intent(context, ARouterShellActivity.class);
        intent.putExtra(EXTRA_ROUTE_PATH, routePath);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fresh id is generated on first creation. After recreation the saved id is reused,
        // because restored fragments are reattached by container id.
        containerId = savedInstanceState == null ? View.generateViewId()
                : savedInstanceState.getInt(KEY_CONTAINER_ID, View.generateViewId());
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState != null) {
            // The fragment manager has already restored the fragment here, so navigating again
            // would add a second copy on top of it.
            fragment = getSupportFragmentManager().findFragmentById(containerId);
            if (fragment != null) {
                return;
            }
        }
        String path = getIntent().getStringExtra(EXTRA_ROUTE_PATH);
        // A null path skips navigation. For an activity route, ARouter starts that activity and
        // returns null, so the check below finishes this shell.
        Object page = path == null ? null : ARouter.getInstance().build(path).with(getIntent().getExtras()).navigation(this);
        if (!(page instanceof Fragment)) {
            finish();
            return;
        }
        fragment = (Fragment) page;
        if (fragment.getArguments() == null) {
            // ARouter 1.5.2 只给 android.app / support 包的 Fragment 设参数
            fragment.setArguments(getIntent().getExtras());
        }
        // replace rather than add, so the container holds exactly this one fragment.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can give the recreated container the same id.
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public void onBackPressed() {
        // A BaseFragment that returns true consumes the press; otherwise the default handling runs
        // and usually finishes this activity.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
