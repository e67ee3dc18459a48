package com.xm.wifi.page;

/**
 * 按路由路径打开页面
 */
public interface PageLauncher {

    /**
     * @return true 表示已打开
     */
    boolean doLaunch(String routePath);

    /**
     * @return true 表示该路径是需要空壳 Activity 承载的页面
     */
    boolean checkLaunchARouterShellActivity(String routePath);

    void launchARouterShellActivity(String routePath);
}
