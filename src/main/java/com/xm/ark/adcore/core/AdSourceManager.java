/*
 * Builds and holds a process-wide registry of ad sources, keyed by string, from the app's scene
 * parameters. Construction runs initSources, which tries each platform in turn: tryAddSource skips
 * a platform when any of its required ids is empty, otherwise asks AdComponentLoaderFactory for an
 * instance, falls back to a placeholder, and records the upper-cased key in loadedSourceKeys.
 * initAllSources then initializes the sources listed in defaultSourceIds once. loadSourceConfigs
 * adds remotely configured platforms and skips keys already recorded. initInstance must run before
 * getInstance.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.DefaultAdSource;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.base.services.ITuiaAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.xm.ark.adcore.ad.loader.config.AdConfigManager;

public class AdSourceManager {
    /**
     * Set once by initInstance; getInstance throws while it is null.
     */
    private static AdSourceManager instance;
    private Map<String, AdSource> sources;
    /**
     * Upper-cased keys of sources already added; loadSourceConfigs skips any platform found here
     * so the same key is not loaded twice.
     */
    private Set<String> loadedSourceKeys;
    /**
     * Keys visited by initAllSources; only sources stored under these keys get init called.
     */
    private final String[] defaultSourceIds = {StringDecoder.decode("")};
    /**
     * Becomes true after the first pass of initAllSources, so later calls return at once.
     */
    private boolean initialized = false;
    private SceneAdParams params;
    /**
     * Maps a platform key to a class instantiated by reflection in createSourceFromClass;
     * loadSourceConfigs checks it before falling back to the factory path.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    private AdSourceManager(SceneAdParams params) {
        // Must be set before initSources, which reads every app id and key from it.
        this.params = params;
        loadedSourceKeys = new HashSet<>();
        initSources();
    }

    /**
     * Returns whether a real, non-placeholder source was created; if any param is empty, nothing
     * is stored and false is returned. registerSource stores even a placeholder, but the key
     * reaches loadedSourceKeys only when the source is real and the version check passes, so
     * loadSourceConfigs may try that key again.
     */
    private boolean tryAddSource(String sourceKey, String... params) {
        boolean available = false;
        // 先判定内部自己的参数，如果SDK参数都不够的话，直接不加载此广告源
        if (!hasEmptyParam(params)) {
            available = registerSource(sourceKey);
            // 检查版本号
            if (available && checkSdkVersion(sourceKey)) {
                // 如果需要加载广告源，对应的字段需要加入到此Set中，用于避免云端配置时重复加载广告源
                loadedSourceKeys.add(sourceKey.toUpperCase());
            }
        }
        return available;
    }

    /**
     * 创建广告源
     */
    private void instantiateSource(String key, Class<? extends AdSource> sourceClass) {
        // Unlike registerSource, this stores the source under its own getSourceType and records
        // the key with no param or version check; a reflection failure is printed and leaves both
        // collections unchanged.
        AdSource source = null;
        try {
            source = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            sources.put(source.getSourceType(), source);
            // 如果需要加载广告源，对应的字段需要加入到此Set中，用于避免云端配置时重复加载广告源
            loadedSourceKeys.add(key.toUpperCase());
        }
    }

    private boolean checkSdkVersion(String sourceKey) {
        // Only debug mode can fail: it throws when loadInfo's target code is lower than getInfo's,
        // e.g. 3 against 5, while equal codes or a missing loadInfo entry pass. Outside debug mode
        // it always returns true.
        if (SdkInitializer.isDebugMode()) {
            // DEBUG模式当前SDK小于目标SDK的话直接抛异常
            AdVersionRegistry.VersionInfo compile = AdVersionRegistry.loadInfo(sourceKey);
            AdVersionRegistry.VersionInfo runtime = AdVersionRegistry.getInfo(sourceKey);
            if (compile != null && compile.getTargetCode() < runtime.getTargetCode()) {
                throw new RuntimeException(StringDecoder.decode("") + sourceKey
                        + StringDecoder.decode("") + runtime.getTargetName());
            }
            return true;
        } else {
            return true;
        }
    }

    public static AdSourceManager getInstance() {
        // Throws rather than creating lazily, since construction needs the SceneAdParams that only
        // initInstance supplies.
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    public static AdSourceManager initInstance(SceneAdParams params) {
        // Double-checked creation: only the first call's params are used, and later calls return
        // the existing instance and ignore their argument.
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * 通过注册的AdSource类创建实例
     *
     * @param sourceKey 广告源key
     */
    private void createSourceFromClass(String sourceKey, String... params) {
        // Looked up by the key as given, not upper-cased; an unregistered key throws instead of
        // falling back.
        Class clazz = sourceClasses.get(sourceKey);
        if (clazz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // Same empty-param rule as tryAddSource, but the reflected source is keyed by its
        // getSourceType.
        if (!hasEmptyParam(params)) {
            AdSource source = null;
            try {
                source = (AdSource) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (source != null) {
                sources.put(source.getSourceType(), source);
                // 如果需要加载广告源，对应的字段需要加入到此Set中，用于避免云端配置时重复加载广告源
                loadedSourceKeys.add(sourceKey.toUpperCase());
            }
        }
    }

    private boolean shouldUseInnerAttribution() {
        // Reads SdkInitializer's scene params, not the instance field. With enableInnerAttribution
        // on, a device flagged nature gives false; with it off, the result is true unless
        // forceNatureUser is set; no params gives false.
        if (SdkInitializer.getSceneParams() == null) {
            return false;
        }
        if (SdkInitializer.getSceneParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isNature();
        }
        return !SdkInitializer.getSceneParams().isForceNatureUser();
    }

    // 初始化广告源
    private void initSources() {
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }

        // 推啊的Fox广告
        try {
            // Added first, and only when its key is set; any exception from the service lookup or
            // creation is printed and skipped so the remaining sources still load.
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                ITuiaAdService tuiaAdService = ModuleService.getService(ITuiaAdService.class);
                Object foxAdSource = tuiaAdService.generateTuiaFoxAdSource();
                if (foxAdSource instanceof AdSource) {
                    AdSource source = (AdSource) foxAdSource;
                    sources.put(source.getSourceType(), source);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call pairs a platform key with the ids that platform needs; a later call overwrites
        // an earlier one stored under the same map key.
        tryAddSource(StringDecoder.decode(""), params.getGdtAppId());
        tryAddSource(StringDecoder.decode(""), params.getCsjAppId());
        tryAddSource(StringDecoder.decode(""), params.getCsjMediationAppId());
        tryAddSource(StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        tryAddSource(StringDecoder.decode(""), params.getTongWanAppKey());
        tryAddSource(StringDecoder.decode(""), params.getAdTalkAppKey());
        tryAddSource(StringDecoder.decode(""), params.getKuaiShouAppId());
        tryAddSource(StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        tryAddSource(StringDecoder.decode(""), params.getPlbAppKey());
        tryAddSource(StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        tryAddSource(StringDecoder.decode(""), params.getHongYiAppId());
        tryAddSource(StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        tryAddSource(StringDecoder.decode(""), params.getOneWayAppId());
        tryAddSource(StringDecoder.decode(""), params.getTuiaAppKey());
        tryAddSource(StringDecoder.decode(""), params.getBaiduAppId());
        tryAddSource(StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        tryAddSource(StringDecoder.decode(""), params.getKleinAppId());

        tryAddSource(StringDecoder.decode(""), params.getMustangAppId());

        tryAddSource(StringDecoder.decode(""), params.getInmobiAppId());

        tryAddSource(StringDecoder.decode(""), params.getBingomobiAppId());

        tryAddSource(StringDecoder.decode(""), params.getIqiyiAppId());

        // Passes a constant instead of a configured id, so this source's param check does not
        // depend on SceneAdParams.
        tryAddSource(StringDecoder.decode(""), StringDecoder.decode(""));

        tryAddSource(StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());

        // Always added through reflection, bypassing the factory and the empty-param check.
        instantiateSource(StringDecoder.decode(""), DefaultAdSource.class);

        tryAddSource(StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());

        tryAddSource(StringDecoder.decode(""), params.getOppoAppId());

        tryAddSource(StringDecoder.decode(""), params.getVivoAppId());

        tryAddSource(StringDecoder.decode(""), StringDecoder.decode(""));

        tryAddSource(StringDecoder.decode(""), StringDecoder.decode(""));

        // Sources are initialized here only when the attribution check passes; otherwise they stay
        // uninitialized until initAllSources is called.
        if (shouldUseInnerAttribution()) {
            initAllSources();
        }
    }

    private boolean hasEmptyParam(String... params) {
        // A null or empty array counts as complete, so a platform that needs no ids is still
        // tried. Example: ("a", "") gives true and skips the source, while () gives false.
        if (params == null || params.length == 0) {
            return false;
        }
        boolean base = false;
        for (String s : params) {
            if (TextUtils.isEmpty(s)) {
                base = true;
                break;
            }
        }
        return base;
    }

    /**
     * 注册广告源。
     *
     * @return 返回值表示广告源真实有效
     */
    private boolean registerSource(String sourceKey) {
        AdSource source = createSource(sourceKey);
        // Stored under the key passed in, even when it is only a placeholder, so getSource returns
        // non-null for any key that passed the param check.
        sources.put(sourceKey, source);
        return !(source instanceof UnknownAdSource);
    }

    public AdSource getSource(String id) {
        return sources.get(id);
    }

    public AdSource createSource(String platform) {
        // A null from the factory is replaced below, so this method never returns null.
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(platform);
        if (source == null) {
            // 未能创建时用占位的广告源代替
            source = new UnknownAdSource(platform);
        }
        return source;
    }

    /**
     * 对所有渠道商进行初始化
     */
    public void initAllSources() {
        if (initialized) {
            return;
        }
        for (String id : defaultSourceIds) {
            AdSource source = getSource(id);
            if (source == null) {
                continue;
            }
            // The second isReady check inside the lock skips init when another thread has made the
            // source ready in the meantime.
            if (!source.isReady()) {
                synchronized (id) {
                    if (!source.isReady()) {
                        source.init(SdkInitializer.getApp(), SdkInitializer.getSceneParams());
                    }
                }
            }
        }
        initialized = true;
    }

    public void loadSourceConfigs() {
        // Remote configs keyed by platform; each one not yet loaded gets its non-empty appId,
        // appKey and appSecret, in that order, as params.
        Map<String, AdSourceIDConfig> configs = AdConfigManager.getInstance()
                .getSourceConfigs();
        for (String platform : configs.keySet()) {
            AdSourceIDConfig config = configs.get(platform);
            // Compared against the upper-cased keys that tryAddSource and the other add paths
            // record.
            if (loadedSourceKeys.contains(platform) || config == null) {
                continue;
            }
            List<String> pramsList = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                pramsList.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                pramsList.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                pramsList.add(config.appSecret);
            }

            // Empty values were filtered out above, so hasEmptyParam finds none; e.g. appId "x"
            // with a blank key and secret yields ["x"], and the source is still attempted.
            String[] params = pramsList.toArray(new String[0]);

            // A class registered for the platform is instantiated directly; otherwise the factory
            // path of tryAddSource is used.
            if (sourceClasses.containsKey(platform)) {
                createSourceFromClass(config.platform, params);
            } else {
                tryAddSource(config.platform, params);
            }
        }
    }
}
