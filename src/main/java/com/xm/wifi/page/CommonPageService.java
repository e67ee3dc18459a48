/*
 * Implements PageLauncher by looking up each path's route type in ARouter's route table. doLaunch
 * opens activity routes only and returns false for any other path. For fragment routes, callers
 * can ask checkLaunchARouterShellActivity and then call launchARouterShellActivity, which opens
 * ARouterShellActivity to host the fragment.
 */
package com.xm.wifi.page;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.wifi.activity.ARouterShellActivity;

/**
 * Activity 路由直接打开，Fragment 路由放进 ARouterShellActivity
 */
public class CommonPageService implements PageLauncher {

    private static RouteType typeOf(String routePath) {
        try {
            Postcard postcard = ARouter.getInstance().build(routePath);
            // completion fills in the postcard's type from the route table without navigating. It
            // throws for an unknown path, and the catch turns that into null.
            LogisticsCenter.completion(postcard);
            return postcard.getType();
        } catch (Exception e) {
            // 没有该路由
            return null;
        }
    }

    @Override
    public boolean doLaunch(String routePath) {
        // Unknown routes (null) and fragment routes both return false here without opening
        // anything.
        if (typeOf(routePath) != RouteType.ACTIVITY) {
            return false;
        }
        ARouter.getInstance().build(routePath).navigation();
        return true;
    }

    @Override
    public boolean checkLaunchARouterShellActivity(String routePath) {
        return typeOf(routePath) == RouteType.FRAGMENT;
    }

    @Override
    public void launchARouterShellActivity(String routePath) {
        // If CommonApp's context is not an Activity, start adds FLAG_ACTIVITY_NEW_TASK to the
        // intent.
        ARouterShellActivity.start(CommonApp.getInstance().getContext(), routePath);
    }
}
