/*
 * Base class for another network's loaders. After the source is initialized, loadAfterInit calls
 * the loadAd, startRequest and doLoad hooks in that order. Each hook is empty by default, so a
 * subclass overrides the one it uses. The run helpers all post work to the UI thread. The scene
 * builder turns the position id into a numeric scene that asks for one ad.
 */
package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

/**
 * 快手广告加载器的基类：广告源初始化后发起请求。
 * 子类只覆写一个请求方法（loadAd/startRequest/doLoad，不同子类中名字不同）。
 */
public abstract class BaseAdLoader2 extends AdLoader {

    public BaseAdLoader2(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                         IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        // All three hooks run every time, so a subclass that overrides more than one starts more
        // than one request.
        loadAd();
        startRequest();
        doLoad();
    }

    protected void loadAd() {
    }

    protected void startRequest() {
    }

    protected void doLoad() {
    }

    /**
     * 在主线程发起请求（子类中名字不同：runTask/runLoadTask/runAfterInit）
     */
    protected void runTask(Runnable task) {
        ThreadUtils.runInUIThread(task);
    }

    /**
     * Another name for runTask, as is runAfterInit below.
     */
    protected void runLoadTask(Runnable task) {
        runTask(task);
    }

    protected void runAfterInit(Runnable task) {
        runTask(task);
    }

    /**
     * 请求一条广告的场景：广告位id为数字，不是数字时为0
     */
    protected KsScene.Builder createSceneBuilder() {
        // positionId comes from AdLoader. "12345" gives scene 12345, while a null or non-numeric
        // id such as "abc" leaves 0, because Long.parseLong throws NumberFormatException for both.
        long posId = 0;
        try {
            posId = Long.parseLong(positionId);
        } catch (NumberFormatException e) {
            // 不是数字的广告位id
        }
        return new KsScene.Builder(posId).adNum(1);
    }

    protected KsScene.Builder getSceneBuilder() {
        return createSceneBuilder();
    }
}
