package unnamed;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;

/**
 * Creates the ad worker an H5 page's ad position loads and shows through.
 */
public class AdLoader {

    public static AdWorkerExt createAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        return new AdWorkerExt(activity, request, params);
    }
}
