/*
 * Keeps one process-wide registry that hands out a single AlarmScheduler per cache key and creates
 * it on the first request for that key. getInstance must be called with a Context before
 * getOrCreateAd can be used. Each scheduler is named by the application's package name joined to
 * the key through a fixed separator. The map is locked on its own monitor while it is read or
 * changed.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class AdCacheManager {
    private static AdCacheManager instance = null;

    /**
     * The application context is preferred so cached schedulers do not hold on to a short-lived
     * Activity. The passed context is used only when getApplicationContext returns null.
     */
    private Context appContext = null;
    private static final String separator = StringDecoder.decode("");
    private HashMap<String, AlarmScheduler> adCache = new HashMap();

    private AdCacheManager(Context context) {
        Context context2 = context.getApplicationContext();
        this.appContext = context2 != null ? context2 : context;
    }

    /**
     * Only the context from the first call is used. Later calls return the same instance whatever
     * context they pass.
     */
    public static AdCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdCacheManager(context);
        }
        AdCacheManager adCacheManager = instance;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return adCacheManager;
    }

    /**
     * Returns null for a null or empty key. Otherwise the same key yields the same scheduler for
     * the life of the process, since this class never removes entries.
     */
    public AlarmScheduler getOrCreateAd(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        // Lookup and insertion happen under one lock, so two threads asking for the same new key
        // cannot create two schedulers.
        synchronized (this.adCache) {
            AlarmScheduler ad2 = this.adCache.get(cacheKey);
            if (ad2 == null) {
                ad2 = new AlarmScheduler(
                        this.appContext,
                        this.appContext.getPackageName()
                                + separator
                                + cacheKey);
                this.adCache.put(cacheKey, ad2);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return ad2;
        }
    }
}
