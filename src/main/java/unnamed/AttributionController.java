/*
 * Hook for attribution done by the host: startAttribution receives the prejudge bean, and the
 * result comes back through Callback.finishAttribution.
 */
package unnamed;

import com.xm.ark.deviceActivate.PrejudgeNatureBean;

/**
 * 接入方自定义的归因：拿到激活/预判结果后由接入方完成归因，再回调 finishAttribution
 */
public interface AttributionController {

    void startAttribution(PrejudgeNatureBean bean, Callback callback);

    interface Callback {

        /**
         * @param arraivalType 接入方判定的到达类型
         */
        void finishAttribution(int arraivalType);
    }
}
