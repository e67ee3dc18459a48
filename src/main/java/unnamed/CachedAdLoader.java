/*
 * Wraps an AdLoader together with the elapsed-realtime moment it was cached and a consumed flag,
 * and gives cached loaders an ordering so they can be sorted by preference. wrap stamps the time
 * and also pushes it into the loader. isExpired measures elapsed time against the loader's expiry
 * setting in minutes. compareTo delegates to compareWith, where a negative result means this
 * instance ranks first.
 */
package unnamed;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

/**
 * 已预加载到内存中的广告加载器实例
 */
public class CachedAdLoader implements Comparable {

    /**
     * 真正的广告加载器
     */
    public final AdLoader loader;

    /**
     * 广告返回的时间
     */
    private final long cacheTime;

    /**
     * 是否已被使用
     */
    private boolean consumed;

    /**
     * Private, so instances come only from wrap; copying cacheTime into the loader keeps the
     * wrapper and the loader reporting the same timestamp.
     */
    private CachedAdLoader(AdLoader loader, long cacheTime) {
        this.loader = loader;
        this.cacheTime = cacheTime;
        this.loader.setCacheTime(cacheTime);
        this.consumed = false;
    }

    /**
     * static factory method
     *
     * @param loader 广告加载器
     * @return cached ad loader
     */
    public static CachedAdLoader wrap(AdLoader loader) {
        // elapsedRealtime counts from boot and is monotonic, so wall-clock changes do not move the
        // expiry point.
        return new CachedAdLoader(loader, SystemClock.elapsedRealtime());
    }

    /**
     * 设置该缓存的广告对象是否被消费过.
     *
     * @param isUsed 是否已被消费
     */
    public void setConsumed(boolean isUsed) {
        this.consumed = isUsed;
    }

    public boolean isExpired() {
        // The expiry value is treated as minutes and the long literals make the product long. For
        // example, an expiry of 30 gives 1,800,000 ms, so a loader cached at 10,000 ms expires
        // once elapsedRealtime reaches 1,810,000.
        return SystemClock.elapsedRealtime() - cacheTime >= loader.getCacheExpireTime() * 60L * 1000L;
    }


    /**
     * 将两个缓存广告加载器放在一起比较，返回负数表示当前对象优先
     * 比较逻辑：
     * 两者都来自广告代码位共享池或都来自高价值池时：ecpm高的优先，ecpm相同时比较hashCode。
     * 任一方优先级为0时：ecpm高的优先，ecpm相同时比较hashCode。
     * 其他情况：优先级数值小的优先；优先级相同则权重值小的优先；都相同时比较hashCode。
     */
    public int compareWith(CachedAdLoader other) {
        // The same underlying loader is treated as equal before any field comparison.
        if (this.loader == other.loader) {
            return 0;
        }
        // The share-pool check runs before the high-ecpm check, so a pair that is in both pools is
        // decided here.
        if (loader.isAdCodeSharePoolCache() && other.loader.isAdCodeSharePoolCache()) {
            if (loader.getEcpm() > other.loader.getEcpm()) {
                return -1;
            }
            if (loader.getEcpm() < other.loader.getEcpm()) {
                return 1;
            }
            return Integer.compare(loader.hashCode(), other.loader.hashCode());
        }
        if (loader.isHighEcpmPoolCache() && other.loader.isHighEcpmPoolCache()) {
            if (loader.getEcpm() > other.loader.getEcpm()) {
                return -1;
            }
            if (loader.getEcpm() < other.loader.getEcpm()) {
                return 1;
            }
            return Integer.compare(loader.hashCode(), other.loader.hashCode());
        }

        // A priority of 0 on either side switches to ecpm order. With priorities 0 and 3 and ecpm
        // 5.0 against 8.0, the result is 1, so the other loader ranks first despite this one's
        // priority 0.
        if (isTopPriority(loader) || isTopPriority(other.loader)) {
            if (loader.getEcpm() == other.loader.getEcpm()) {
                return Integer.compare(loader.hashCode(), other.loader.hashCode());
            }
            return loader.getEcpm() > other.loader.getEcpm() ? -1 : 1;
        } else {
            // Otherwise the smaller priority number wins, so 1 comes before 2; equal priorities
            // fall through to the smaller weight.
            if (loader.getPriorityS() < other.loader.getPriorityS()) {
                return -1;
            } else if (loader.getPriorityS() > other.loader.getPriorityS()) {
                return 1;
            } else {
                if (loader.getWeightL() < other.loader.getWeightL()) {
                    return -1;
                } else if (loader.getWeightL() > other.loader.getWeightL()) {
                    return 1;
                } else {
                    // The hashCode tiebreak can still return 0 for distinct loaders whose hash
                    // codes collide.
                    return Integer.compare(loader.hashCode(), other.loader.hashCode());
                }
            }
        }
    }

    private boolean isTopPriority(AdLoader loader) {
        // A null loader is never top priority.
        return loader != null && loader.getPriorityS() == 0;
    }

    @Override
    public int compareTo(Object o) {
        // An argument that is not a CachedAdLoader throws ClassCastException here.
        return compareWith((CachedAdLoader) o);
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isConsumed() {
        return consumed;
    }

    @Override
    public String toString() {
        // Builds a debug string from priority, weight, position id, source type, ecpm and the
        // target worker's name, using an empty name when there is no worker.
        return StringDecoder.decode("") + loader.getPriorityS() +
                StringDecoder.decode("") + loader.getWeightL() +
                StringDecoder.decode("") + loader.getPositionId() +
                StringDecoder.decode("") + loader.getSource().getSourceType() +
                StringDecoder.decode("") + loader.getEcpm() +
                '}' + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getName()) + StringDecoder.decode("");
    }
}
