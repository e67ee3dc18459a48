/*
 * Describes one ad operation for UROI reporting. A Builder fills a JSON object key by key and
 * stores enums by their names. It also keeps the operation in a field so the reporter can use it
 * as the event name. build returns the same instance every time, so setter calls made after build
 * still change the returned event.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次广告行为（请求、填充、展示、点击），给 UROI 广告收益统计
 */
public class UroiAdEvent {

    /**
     * Owned by the event and handed out as is by toJson, so a caller that edits it changes the
     * event.
     */
    private final JSONObject json = new JSONObject();
    private UROIAdEnum.Operate operate;

    public UROIAdEnum.Operate getOperate() {
        return operate;
    }

    public JSONObject toJson() {
        return json;
    }

    public static class Builder {

        private final UroiAdEvent event = new UroiAdEvent();

        public Builder setAdPositionId(String adPositionId) {
            return put("ad_position_id", adPositionId);
        }

        /**
         * The operation is kept twice: as a field and as its name in the JSON. A null operation
         * leaves the field null, and the reporter then skips the event.
         */
        public Builder setOperate(UROIAdEnum.Operate operate) {
            event.operate = operate;
            return put("operate", operate != null ? operate.name() : null);
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            return put("adn", adn != null ? adn.name() : null);
        }

        public Builder setShow(boolean show) {
            return put("is_show", show);
        }

        public Builder setRequestId(String requestId) {
            return put("request_id", requestId);
        }

        public Builder setSdkVersion(String sdkVersion) {
            return put("sdk_version", sdkVersion);
        }

        public Builder setAdIdMd5(String adIdMd5) {
            return put("ad_id_md5", adIdMd5);
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            return put("union_type", unionType != null ? unionType.name() : null);
        }

        public Builder setPrice(String price) {
            return put("price", price);
        }

        public UroiAdEvent build() {
            return event;
        }

        /**
         * JSONObject.put with a null value removes the key, so passing null to any setter leaves
         * that key out. JSONException is swallowed so that chained calls never throw.
         */
        private Builder put(String key, Object value) {
            try {
                event.json.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }
    }
}
