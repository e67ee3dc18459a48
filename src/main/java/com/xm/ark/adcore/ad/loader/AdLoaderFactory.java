/*
 * Builds the layered loader structure for one ad position from its position config and returns the
 * outermost group. Each config item becomes an AdLoader through prepareLoader, which uses
 * createLoader's fixed factory order and drops unknown or unsupported sources. Bid items that can
 * compute eCPM go into one bidding group, either EcpmAdLoader in cache mode or
 * TransferStratifyLoader otherwise. Regular items are chained into per-priority groups,
 * CacheStratifyLoader or FallbackAdLoader, linked through setParentGroup, and the chain head is
 * attached behind the bidding group with setStrategy. Loaders of one platform in a batch share a
 * prime id and a random sequence id, set while chaining and then copied onto the bidding loaders
 * by assignTargetIds.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;

import unnamed.AdLoaderFactory3;
import unnamed.AdStatisticsReporter;

public class AdLoaderFactory {

    /**
     * Tries each source in a fixed order and returns the first non-null loader: AdLoaderFactory3,
     * then AdComponentLoaderFactory, then a new FallbackAdLoader2 built from the same arguments.
     * The result is therefore never null. prepareLoader relies on the FallbackAdLoader2 type to
     * tell that neither factory had an implementation for the source.
     */
    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener, AdWorkerParams params, String sessionId) {
        // Order matters: a loader from AdLoaderFactory3 wins even when the component factory could
        // also build one.
        AdLoader loader = AdLoaderFactory3.createLoader(context, adSource, positionConfigItem, adListener, params,
                sessionId);
        if (loader != null) {
            return loader;
        }
        loader = AdComponentLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, params,
                sessionId); // 其次，组件广告
        if (loader != null) {
            return loader;
        }

        // 最后，没有找到则返回填充广告
        return new FallbackAdLoader2(context, adSource, positionConfigItem, adListener, params, sessionId);
    }

    /**
     * Display rules that loadAds checks in order on every loader it accepts, in both passes. The
     * first check that returns true makes loadAds report reason code 1, 2 or 3 for that loader and
     * leave it out of every group.
     */
    private static final class ShowRuleChecker {
        public boolean checkCinemaRule(PositionConfigBean.PositionConfigItem positionConfigItem) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (positionConfigItem.getAdPlatform().equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                return false;
            }
            return false;
        }

        public boolean checkPlatformRule(PositionConfigBean.PositionConfigItem positionConfigItem) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            String adPlatform = positionConfigItem.getAdPlatform();
            positionConfigItem.getAdPositionType();
            if (adPlatform.equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                return false;
            }
            return false;
        }

        public boolean checkLaunchRule(PositionConfigBean.PositionConfigItem positionConfigItem) {
            return false;
        }
    }

    /**
     * 生成分层级的加载逻辑
     */
    public static AdLoaderGroup loadAds(LoadRequest loadRequest) {
        // Unpacks the request. The bidding flag is the cache-mode switch: it chooses EcpmAdLoader
        // and CacheStratifyLoader over TransferStratifyLoader and FallbackAdLoader, and it turns
        // on the preload filter. The worker must be non-null because its ad position id, listener
        // and params are read at once.
        String sessionId = loadRequest.sessionId;
        boolean isNeedShowCache = loadRequest.bidding;
        Context context = loadRequest.context;
        PositionConfigBean positionConfigData = loadRequest.positionConfig;
        AdWorker worker = loadRequest.worker;
        String adPosId = worker.getAdPosId();
        // 获取回调类
        IAdListener2 adListener =  worker.getAdListener();
        AdWorkerParams params = worker.getParams();

        SceneAdRequest sceneAdRequest = loadRequest.sceneRequest;
        long requestTimeCost = loadRequest.requestTimeCost;

        ShowRuleChecker ruleChecker = new ShowRuleChecker();

        // One random id per loadAds call, shared by every matching loader of this batch in both
        // the bidding group and the priority chain.
        int randomCsjSeqId = SceneUtil.newRandomIdInt();
        String targetCSJPrimeId = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + randomCsjSeqId;
        // 参与竞价的策略组（缓存模式）
        EcpmAdLoader ecpmAdLoader = null;
        // 参与竞价的策略组（非缓存模式）
        TransferStratifyLoader transferStratifyLoader = null;

        // The position-type config supplies expireTime, which becomes each loader's cache expiry,
        // and overTime, which becomes the wait time of every group created here. The lookup result
        // is dereferenced right away, so the type must have a config.
        int adPositionType = positionConfigData.getAdPositionType();
        GlobalConfigBean.PositionAdTypeConfig positionConfig = AdConfigManager.getInstance().getPositionConfig(adPositionType);
        int cacheExpireTime = positionConfig.expireTime;
        int tempTime = positionConfig.overTime;

        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = positionConfigData.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = positionConfigData.getAdConfig();
        // First pass: bid items only. They can end up in a single bidding group and never in the
        // priority chain.
        for (PositionConfigBean.PositionConfigItem positionConfigItem : bidConfigs) {
            AdLoader loader = prepareLoader(sessionId, context, positionConfigItem, adListener,  params,
                    sceneAdRequest, requestTimeCost, adPosId, worker, cacheExpireTime);
            // A null loader means the source is unknown or has no real implementation.
            // prepareLoader has already reported reason 501 or 502 for it.
            if (loader == null) {
                // 返回空，则不处理
                String adPlatform = positionConfigItem.getAdPlatform();
                String platformLog = StringDecoder.decode("") + adPlatform;
                String platformLog2 = adPlatform + StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            positionConfigItem.getAdId();
            // Only the first rule that returns true is reported. A reported loader is neither
            // configured nor appended.
            if (ruleChecker.checkCinemaRule(positionConfigItem)) {
                // 需要告诉loader过滤了
                AdStatisticsReporter.reportRequestTake(loader.getStatisticsAdBean(), 1);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (ruleChecker.checkPlatformRule(positionConfigItem)) {
                // 需要告诉loader过滤了
                AdStatisticsReporter.reportRequestTake(loader.getStatisticsAdBean(), 2);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (ruleChecker.checkLaunchRule(positionConfigItem)) {
                // 需要告诉loader过滤了
                AdStatisticsReporter.reportRequestTake(loader.getStatisticsAdBean(), 3);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // 配置广告策略配置项
                loader.setLimitConfig(positionConfigData);
                if (!loader.isSupportCalculateECPM()) {
                    // 只有支持计算 ecpm 的才参与竞价
                    continue;
                }
                // A config is built for each accepted bid loader, but only the one built when the
                // group is first created reaches a constructor. Bidding groups use priority 0.
                AdLoadConfig loadConfig = new AdLoadConfig();
                loadConfig.setWorker(worker);
                loadConfig.setPriority(0);
                loadConfig.setName(adPosId);
                loadConfig.setListener(adListener);
                loadConfig.setContext(context);
                loadConfig.setParams(params);
                loadConfig.setScene(positionConfigData.getStgId());
                loadConfig.setRetryCount(adPositionType);
                loadConfig.setTag(sessionId);
                // In cache mode, a loader without preload support is reported with code 508 and is
                // not added.
                if (isNeedShowCache) {
                    // 缓存广告位
                   if (!loader.isSupportPreLoad()) {
                       // 不支持预加载，不添加
                       AdStatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                       String platformLog = StringDecoder.decode("") + positionConfigItem.getAdPlatform();
                   } else {
                       // The group is created lazily, so it stays null when no bid item passes
                       // every filter. The return logic below then falls back to the chain head.
                       if (ecpmAdLoader == null) {
                           ecpmAdLoader = new EcpmAdLoader(loadConfig);
                           ecpmAdLoader.setLastTime(tempTime);
                       }
                       ecpmAdLoader.appendLoader(loader);
                       // Each loader's statistics bean records the wait time of the group it
                       // joined.
                       loader.getStatisticsAdBean().setStratifyBestWaiting(ecpmAdLoader.getLastTime());
                    }
                } else {
                    // 非缓存广告位
                    if (transferStratifyLoader == null) {
                        // Same lazy creation as the cache-mode group. Every eCPM-capable bid
                        // loader that passes the rules joins this one group.
                        transferStratifyLoader = new TransferStratifyLoader(loadConfig);
                        transferStratifyLoader.setLastTime(tempTime);
                    }
                    transferStratifyLoader.appendLoader(loader);
                    loader.getStatisticsAdBean().setStratifyBestWaiting(transferStratifyLoader.getLastTime());
                }
            }
        } // end for

        // In non-cache mode ecpmAdLoader is never assigned, so strategy is null there and
        // transferStratifyLoader plays the bidding role.
        AbstractAdLoaderStrategy strategy = ecpmAdLoader;
        // header is the first priority group. bestLoader is the group most recently appended to,
        // which is the tail of the chain.
        ChainedAdLoader bestLoader = null;
        ChainedAdLoader header = null;
        // 同批次首个 CSJ 广告位 id
        String hitCsjPrimeId = null;

        // 按照优先级遍历
        int lastPriority = -1;
        for (PositionConfigBean.PositionConfigItem positionConfigItem : adConfigs) {
            // 缓存模式下，竞价 ecpm 不低于该广告位的 ecpm 时跳过
            Double thirdEcpm = positionConfigItem.getThirdEcpm();
            // This skip needs cache mode and both eCPMs non-null. Example: bid eCPM 12.0 with item
            // eCPM 10.0 skips the item, while item eCPM 15.0 keeps it. A skip happens before
            // lastPriority changes, so it does not split groups.
            if (worker.isCacheMode() && worker.getBidEcpm() != null && thirdEcpm != null) {
                if (worker.getBidEcpm() >= thirdEcpm) {
                    continue;
                }
            }

            AdLoader loader = prepareLoader(sessionId, context, positionConfigItem, adListener,  params,
                    sceneAdRequest, requestTimeCost, adPosId, worker, cacheExpireTime);
            if (loader == null) {
                // 返回空，则不处理 没有得到广告实体类
                String platformLog = StringDecoder.decode("") +  positionConfigItem.getAdPlatform();
                continue;
            } else {
                // 缓存模式，需要过滤掉不支持预加载的广告
                if(isNeedShowCache && (!loader.isSupportPreLoad())) {
                    // 不支持预加载 ,跳过
                    AdStatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(),
                            508, StringDecoder.decode(""));
                    String platformLog = StringDecoder.decode("") +  positionConfigItem.getAdPlatform();
                    continue;
                }
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            positionConfigItem.getAdId();
            if (ruleChecker.checkCinemaRule(positionConfigItem)) {
                // 需要告诉loader过滤了
                AdStatisticsReporter.reportRequestTake(loader.getStatisticsAdBean(), 1);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (ruleChecker.checkPlatformRule(positionConfigItem)) {
                // 需要告诉loader过滤了
                AdStatisticsReporter.reportRequestTake(loader.getStatisticsAdBean(), 2);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else if (ruleChecker.checkLaunchRule(positionConfigItem)) {
                // 需要告诉loader过滤了
                AdStatisticsReporter.reportRequestTake(loader.getStatisticsAdBean(), 3);
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
               // Cleared first so a loader records show counts only if the key, eCPM-limit and
               // count checks below all pass.
               loader.setNeedRecordShowCount(false);
               StringDecoder.decode("");
               StringDecoder.decode("");
                // 1. 判断是否配置限制展示次数
                String recordShowCountKey = positionConfigItem.getRecordShowCountKey();
                if (recordShowCountKey == null) {
                  StringDecoder.decode("");
                  StringDecoder.decode("");
                } else {
                  StringDecoder.decode("");
                  String keyLog = StringDecoder.decode("") + recordShowCountKey;

                    // 2. 如果有配置展示次数的广告Id，需要过滤ecpm 符合条件的
                    int ecpmLimitConfig = positionConfigData.getEcpmLimit();
                  StringDecoder.decode("");
                  String limitLog = StringDecoder.decode("") + ecpmLimitConfig;

                    // An eCPM limit of Integer.MAX_VALUE skips the whole counting branch, so the
                    // loader is kept without recording.
                    if (ecpmLimitConfig == Integer.MAX_VALUE) {
                      StringDecoder.decode("");
                      StringDecoder.decode("");
                    } else {
                      StringDecoder.decode("");
                      StringDecoder.decode("");
                      StringDecoder.decode("");
                      String ecpmLog = StringDecoder.decode("") + thirdEcpm;

                    // 3. ecpm 达到限制值时才计入展示次数
                    if (thirdEcpm != null) {
                        // Example: with limit 50, an item eCPM of 60 enters counting, while 40 or
                        // a null eCPM keeps the loader without recording.
                        if (thirdEcpm >= ecpmLimitConfig) {
                          StringDecoder.decode("");
                          StringDecoder.decode("");

                            // 4. 配置的最大展示次数
                            int maxShowCountConfig = positionConfigItem.getMaxShowCount();
                          StringDecoder.decode("");
                          String maxShowLog = StringDecoder.decode("") + maxShowCountConfig;

                            // 4.1 当前展示次数
                            int currentShowCount = AdLoadStats.getInstance().getSourceTypeCount(recordShowCountKey);
                          StringDecoder.decode("");
                          String showCountLog = StringDecoder.decode("") + currentShowCount;

                            // The flag is set before the comparison. On the filtered path the
                            // loader is discarded anyway.
                            loader.setNeedRecordShowCount(true);

                            // Example: with max 3, a current count of 3 reports reason 4 and drops
                            // the loader, while a count of 2 keeps it.
                            if (currentShowCount >= maxShowCountConfig) {
                                // 5 超出次数限制，启用过滤
                              AdStatisticsReporter.reportRequestTake(loader.getStatisticsAdBean(), 4);
                              StringDecoder.decode("");
                              StringDecoder.decode("");
                              StringDecoder.decode("");
                              StringDecoder.decode("");
                              StringDecoder.decode("");
                              StringDecoder.decode("");
                              StringDecoder.decode("");
                              StringDecoder.decode("");
                              continue;
                            }
                        } else {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                        }
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                  }
                }

                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                // 同一批次的 CSJ 广告共用首个 CSJ 广告位 id
                if (StringDecoder.decode("").equals(positionConfigItem.getAdPlatform())) {
                    if (hitCsjPrimeId == null) {
                        hitCsjPrimeId = positionConfigItem.getAdId();
                        String csjLog = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + randomCsjSeqId
                                + StringDecoder.decode("") + hitCsjPrimeId;
                    }
                    loader.targetCSJPrimeId = hitCsjPrimeId;
                    loader.randomCsjSeqId = randomCsjSeqId;
                }

                // 配置广告策略配置项
                loader.setLimitConfig(positionConfigData);

                // 创建链表，每组需要归属于一类优先级
                ChainedAdLoader chainedLoader = null;
                // Grouping depends only on this priority compared with the last accepted one, not
                // on sorting done here.
                int currentPriority = positionConfigItem.getPriorityS();
                if (lastPriority != currentPriority) {
                    // 创建链表
                    AdLoadConfig loadConfig = new AdLoadConfig();
                    loadConfig.setWorker(worker);
                    loadConfig.setPriority(currentPriority);
                    loadConfig.setName(adPosId);
                    loadConfig.setListener(adListener);
                    loadConfig.setContext(context);
                    loadConfig.setParams(params);
                    loadConfig.setScene(positionConfigData.getStgId());
                    loadConfig.setTag(sessionId);
                    loadConfig.setRetryCount(adPositionType);

                    // In cache mode every new priority group points back to the same bidding group
                    // through setPreviousStrategy, when that group exists.
                    if (isNeedShowCache) {
                        // 需要展示缓存的
                        CacheStratifyLoader cacheStratifyLoader = new CacheStratifyLoader(loadConfig);
                        if (strategy != null) {
                            // 缓存策略依赖于竞价策略
                            cacheStratifyLoader.setPreviousStrategy(strategy);
                        }
                        cacheStratifyLoader.setLastTime(tempTime);
                        chainedLoader = cacheStratifyLoader;
                    } else {
                        // 常规的加载
                        FallbackAdLoader fallbackLoader = new FallbackAdLoader(loadConfig);
                        if (transferStratifyLoader != null) {
                            fallbackLoader.setPreviousStrategy(transferStratifyLoader);
                        }
                        fallbackLoader.setLastTime(tempTime);
                        chainedLoader = fallbackLoader;
                    }

                    // The chain is singly linked in creation order: the old tail's parent group is
                    // set to the new group.
                    if (header == null) {
                        // 首次填充
                        header = chainedLoader;
                    } else {
                        // 连接上一个链表
                        bestLoader.setParentGroup(chainedLoader);
                    }
                    // 重置优先级
                    lastPriority = currentPriority;
                } else {
                    // bestLoader is non-null here, because lastPriority only leaves -1 after a
                    // group has been created and assigned to bestLoader.
                    chainedLoader = bestLoader;
                }

                chainedLoader.appendLoader(loader);
                loader.getStatisticsAdBean().setStratifyBestWaiting(chainedLoader.getLastTime());
                bestLoader = chainedLoader; // 链表
            }
        }

        // csj 同批次，同代码ID需要保持相同
        assignTargetIds(transferStratifyLoader, strategy, hitCsjPrimeId, randomCsjSeqId, adPosId);

        // 竞价策略存在时，将填充链表接在其后返回
        if (isNeedShowCache) {
            if (strategy != null) {
                if (header != null) {
                    strategy.setStrategy(header);
                }
                return strategy;
            }
        } else if (transferStratifyLoader != null) {
            if (header != null) {
                transferStratifyLoader.setStrategy(header);
            }
            return transferStratifyLoader;
        }

        // 否则直接拿填充策略返回
        return header;
    }

    /**
     * Walks the bidding group's linked loaders from firstLoader through getNextLoader. It prefers
     * the transfer group, which only exists in non-cache mode, over the EcpmAdLoader. Loaders
     * whose source type matches the platform constant get the batch's prime id and sequence id.
     */
    private static void assignTargetIds(TransferStratifyLoader transferStratifyLoader,
        AbstractAdLoaderStrategy strategy, String csjPrimeId,
        int randomCSJSeqId, String adPosId) {
        String assignLog = StringDecoder.decode("") + adPosId + StringDecoder.decode("") + randomCSJSeqId
                + StringDecoder.decode("") + csjPrimeId;
        // 竞价链表中的 CSJ 广告同样赋值
        AdLoader loader;
        if (transferStratifyLoader != null) {
            loader = transferStratifyLoader.firstLoader;
        } else if (strategy != null) {
            loader = strategy.firstLoader;
        } else {
            loader = null;
        }

        while (loader != null) {
            // A loader without a source gets a null type and is left unchanged.
            String adsSourceType = loader.getSource() != null ? loader.getSource().getSourceType() : null;
            if (StringDecoder.decode("").equals(adsSourceType)) {
                // csj
                loader.targetCSJPrimeId = csjPrimeId;
                loader.randomCsjSeqId = randomCSJSeqId;
            }
            loader = loader.getNextLoader();
        }
    }

    /**
     * 准备好loader，无可用广告源或无对应实现时返回 null
     */
    private static AdLoader prepareLoader(String sessionId, Context context,
                                          PositionConfigBean.PositionConfigItem positionConfigItem,
                                          IAdListener2 adListener,  AdWorkerParams params,
                                          SceneAdRequest sceneAdRequest, long requestTimeCost, String adPosId,
                                          AdWorker worker, int cacheExpireTime) {
        // The source is looked up by the item's platform name. An unknown platform gets a
        // throwaway FallbackAdLoader2 around an UnknownAdSource only so that reason 501 can be
        // reported with a statistics bean, and then null is returned.
        String source = positionConfigItem.getAdPlatform();
        // 获取广告源ad
        AdSource adSource = AdSourceManager.getInstance().getSource(source);
	    if (adSource == null) {
		    String s = StringDecoder.decode("") + source;
		    // 需要告诉loader过滤了
            UnknownAdSource adSource1 = new UnknownAdSource(source);
            FallbackAdLoader2 fallbackAdLoader = new FallbackAdLoader2(context, adSource1, positionConfigItem, adListener, params, adPosId);
            AdStatisticsReporter.reportSourceRequest(fallbackAdLoader.getStatisticsAdBean(), 501,
                            StringDecoder.decode(""));
		    return null;
	    }
        // 查找符合请求的loader
        AdLoader loader = AdLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, params, adPosId);
        loader.setSceneAdRequest(sceneAdRequest);
        loader.setRequestConfigTimeCost(requestTimeCost);
        loader.setTargetWorker(worker, sessionId);
        loader.setSessionId(sessionId);
        loader.setCacheExpireTime(cacheExpireTime);
        loader.getStatisticsAdBean().setSessionId(sessionId);
        if (loader instanceof FallbackAdLoader2) {
            // 判定为 不支持的loader
            AdStatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 502,
                    StringDecoder.decode(""));
		return null;
        }
        return loader;
    }

    /**
     * Mutable holder of everything loadAds reads. bidding selects cache mode, and worker,
     * positionConfig and context must be set before the call.
     */
    public static final class LoadRequest {
        public AdWorker worker;
        public PositionConfigBean positionConfig;
        public boolean bidding;
        public SceneAdRequest sceneRequest;
        public long requestTimeCost;
        public Context context;
        public String sessionId;
    }
}
