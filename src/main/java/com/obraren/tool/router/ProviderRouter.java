/*
 * Resolves service providers registered with ARouter by route path and memoizes each lookup in a
 * map shared through one lazily created router. Each typed getter passes its path to getProvider,
 * which returns the cached entry or else navigates ARouter once and stores what comes back. The
 * launch and web view getters substitute an empty implementation when the lookup yields null. The
 * getXoProvider, getWoProvider and getSoProvider wrappers do the same for the host, feature and
 * support services, so none of these five hands callers a null.
 */
package com.obraren.tool.router;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

import unnamed.ActivityGate;
import unnamed.HostService;
import unnamed.LaunchService;
import unnamed.FeatureService;
import unnamed.SupportService;
import unnamed.ConfigProvider;
import unnamed.ExtensionService;
import unnamed.ModuleService;
import unnamed.WebViewService;

public class ProviderRouter {
    /**
     * volatile so that a thread reading a non-null instance outside the lock sees a fully
     * constructed router, including its initialized map.
     */
    private static volatile ProviderRouter instance = null;

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two racing first callers from each creating a router.
     */
    public static ProviderRouter getInstance() {
        if (instance == null) {
            synchronized (ProviderRouter.class) {
                if (instance == null) {
                    instance = new ProviderRouter();
                }
            }
        }
        ProviderRouter router = instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return router;
    }

    /**
     * Cache keyed by route path. It also holds null values, so a path whose navigation returned
     * null stays null for the life of the router instead of being looked up again.
     */
    private HashMap<String, IProvider> providerMap = new HashMap<>();

    @Nullable
    public FeatureService getFeatureService() {
        FeatureService featureService = getProvider(StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return featureService;
    }

    @Nullable
    public HostService getHostService() {
        HostService hostService = getProvider(StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {
        }
        return hostService;
    }

    @Nullable
    public LaunchService getLaunchService() {
        LaunchService launchService = getProvider(StringDecoder.decode(""));
        // Only a non-null lookup is returned directly; otherwise a new no-op implementation is
        // built on every call and never cached, so two calls may return different fallback
        // objects.
        if (launchService != null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return launchService;
        }

        // no-op fallback when no provider is registered
        LaunchService fallback = new LaunchService() {
            @Override
            public void release() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void init(Context applicationContext) {

            }

            @Override
            public void attach(Context mainContext, ActivityGate mainActivityGate) {

            }
        };
        for (int i = 0; i < 10; i++) {
        }
        return fallback;
    }

    @Nullable
    public SupportService getSupportService() {
        SupportService supportService = getProvider(StringDecoder.decode(""));
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return supportService;
    }

    @Nullable
    public WebViewService getWebViewService() {
        WebViewService webViewService = getProvider(StringDecoder.decode(""));
        // Same pattern as getLaunchService: the empty init and prepare let callers invoke the
        // service without a null check.
        if (webViewService != null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return webViewService;
        }

        // no-op fallback when no provider is registered
        WebViewService fallback = new WebViewService() {
            @Override
            public void init(Context applicationContext) {

            }

            @Override
            public void prepare(Context applicationContext) {

            }
        };
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fallback;
    }

    @Nullable
    public ConfigProvider getConfigProvider() {
        ConfigProvider configProvider = getProvider(StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return configProvider;
    }

    @Nullable
    public ExtensionService getExtensionService() {
        ExtensionService extensionService = getProvider(StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return extensionService;
    }

    @Nullable
    public ModuleService getModuleService() {
        ModuleService moduleService = getProvider(StringDecoder.decode(""));
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return moduleService;
    }

    /** 服务器地址与产品参数，未注册时使用空值 */
    public HostService getXoProvider() {
        // getHostService may return null, so an empty init implementation is substituted, created
        // fresh on each call.
        HostService hostService = getHostService();
        return hostService != null ? hostService : new HostService() {
            @Override
            public void init(Context context) {
            }
        };
    }

    /** 统计服务参数，未注册时使用空值 */
    public FeatureService getWoProvider() {
        FeatureService featureService = getFeatureService();
        return featureService != null ? featureService : new FeatureService() {
            @Override
            public void init(Context context) {
            }
        };
    }

    /** 加密参数，未注册时使用空值 */
    public SupportService getSoProvider() {
        SupportService supportService = getSupportService();
        return supportService != null ? supportService : new SupportService() {
            @Override
            public void init(Context context) {
            }
        };
    }

    public WebViewService getYoProvider() {
        // Never null, because getWebViewService already substitutes a fallback.
        return getWebViewService();
    }

    public LaunchService getMainProvider() {
        return getLaunchService();
    }

    /**
     * Unchecked cast: T is inferred from the caller's assignment, so a provider of the wrong type
     * passes through here and fails with ClassCastException at the caller's site.
     */
    public <T extends IProvider> T getProvider(String path) {
        // An empty or null path returns null without touching ARouter or the cache.
        if (TextUtils.isEmpty(path)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // containsKey is used rather than a null check on get, so cached null results still count
        // as hits.
        if (providerMap.containsKey(path)) {
            IProvider cached = providerMap.get(path);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return (T) cached;
        }

        IProvider provider = null;
        try {
            // If build or navigation throws, or the result is not an IProvider, the exception is
            // caught below, nothing is cached and null is returned, so the next call for that path
            // tries again.
            provider = (IProvider) ARouter.getInstance().build(path).navigation();
            providerMap.put(path, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return (T) provider;
    }


}
