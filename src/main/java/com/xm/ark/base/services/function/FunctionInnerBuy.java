/*
 * Declares the in-app purchase service: setting and reading the platform user id, listing
 * commodities (optionally by a CommodityType string), placing an order from an OrderConfig, and
 * querying an order's status or the order history. Each query answers through a CallBackListener
 * for data or a CallBackErrorListener for failure. OrderConfig, OrderResult and OrderStatus are
 * mutable value holders whose equals, hashCode and toString all derive from their fields, so two
 * holders with the same field values compare equal. CommodityType only groups four String
 * constants; as a parameter annotation it places no check on the value, and any String compiles.
 */
package com.xm.ark.base.services.function;

import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;

/**
 * function：应用内购买
 */
public interface FunctionInnerBuy {

    /**
     * 设置平台的用户id
     *
     * @param userId 用户id
     */
    @Keep
    void setUserId(String userId);

    /**
     * 获取平台的用户id
     *
     * @return userId
     */
    String getUserId();

    /**
     * 获取商品列表
     *
     * @param dataListener
     * @param errorListener
     */
    @Keep
    void queryCommodityList(CallBackListener<JSONArray> dataListener, CallBackErrorListener errorListener);

    /**
     * 获取商品列表
     *
     * @param commodityType 商品种类，详情查看{@link CommodityType}
     * @param dataListener
     * @param errorListener
     */
    @Keep
    void queryCommodityList(@CommodityType String commodityType, CallBackListener<JSONArray> dataListener, CallBackErrorListener errorListener);

    /**
     * 根据订单配置下单
     *
     * @param orderConfig   订单配置，请指定商品以及购买数量
     * @param dataListener  callback 订单结果
     * @param errorListener 错误回调
     */
    @Keep
    void orderWithCommodity(OrderConfig orderConfig, CallBackListener<OrderResult> dataListener, CallBackErrorListener errorListener);

    /**
     * 根据订单ID，查询订单状态
     *
     * @param orderId       订单id
     * @param dataListener  callback 订单状态
     * @param errorListener 错误回调
     */
    @Keep
    void queryOrderStatus(String orderId, CallBackListener<OrderStatus> dataListener, CallBackErrorListener errorListener);

    /**
     * 获取订单历史
     *
     * @param dataListener
     * @param errorListener
     */
    void queryOrderHistoryList(CallBackListener<JSONArray> dataListener, CallBackErrorListener errorListener);

    @Keep
    class OrderConfig {
        /**
         * 商品ID
         */
        @Keep
        private String commodityID;
        /**
         * 商品数量
         */
        @Keep
        private int commodityNum;

        public String getCommodityID() {
            String commodityID = this.commodityID;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return commodityID;
        }

        public int getCommodityNum() {
            int commodityNum = this.commodityNum;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return commodityNum;
        }

        /**
         * Stores the reference as given; a null ID later makes equals and hashCode take their null
         * branches.
         */
        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Any int is stored, including zero or negative counts; nothing here checks the value
         * against the commodity.
         */
        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Hook for subclasses: equals asks the other object's canEqual, so a subclass that
         * overrides it to reject this class keeps equality symmetric.
         */
        protected boolean canEqual(Object other) {
            boolean result = other instanceof OrderConfig;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        /**
         * Equal when the counts match and the IDs are both null or equal by String.equals; an
         * object of an unrelated class is never equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderConfig)) return false;
            OrderConfig other = (OrderConfig) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getCommodityNum() != other.getCommodityNum()) return false;
            Object this$commodityID = this.getCommodityID();
            Object other$commodityID = other.getCommodityID();
            if (this$commodityID == null ? other$commodityID != null : !this$commodityID.equals(other$commodityID))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, so equal configs hash alike. Example: count 2 and
            // null ID give 1*59+2=61, then 61*59+43=3642. Changing a field after the object is
            // used as a HashMap key changes its hash.
            int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getCommodityNum();
            Object $commodityID = this.getCommodityID();
            result = result * PRIME + ($commodityID == null ? 43 : $commodityID.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Concatenates fixed decoded pieces with both fields; a null ID is printed as the text
            // null.
            return StringDecoder.decode("") + this.getCommodityID() + StringDecoder.decode("") + this.getCommodityNum() + StringDecoder.decode("");
        }
    }

    /**
     * 订单结果
     */
    @Keep
    class OrderResult {
        /**
         * 订单id
         */
        private String orderId;

        /**
         * OrderResult carries only the order ID handed back by orderWithCommodity; until set, it
         * is null.
         */
        public String getOrderId() {
            String orderId = this.orderId;
            for (int i = 0; i < 10; i++) {}
            return orderId;
        }

        /**
         * Stores the ID as given; null and empty values are accepted.
         */
        public void setOrderId(String orderId) {
            this.orderId = orderId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Same role as OrderConfig.canEqual: equals calls it on the other object.
         */
        protected boolean canEqual(Object other) {
            boolean result = other instanceof OrderResult;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            // instanceof lets subclasses pass this check, leaving canEqual to decide.
            if (!(o instanceof OrderResult)) return false;
            OrderResult other = (OrderResult) o;
            if (!other.canEqual((Object) this)) return false;
            Object this$orderId = this.getOrderId();
            Object other$orderId = other.getOrderId();
            if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            int PRIME = 59;
            int result = 1;
            Object $orderId = this.getOrderId();
            // Example: ID "a" has String hash 97, so the result is 59+97=156; a null ID gives
            // 59+43=102.
            result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // A null ID appears as the text null between the fixed pieces.
            return StringDecoder.decode("") + this.getOrderId() + StringDecoder.decode("");
        }
    }

    /**
     * 订单 status
     */
    @Keep
    class OrderStatus {

        /**
         * 订单状态
         */
        @Keep
        private int status;

        /**
         * 描述信息
         */
        @Keep
        private String desc;

        /**
         * OrderStatus holds the numeric status and its description delivered through
         * queryOrderStatus; status defaults to 0 and desc to null until set.
         */
        public int getStatus() {
            int status = this.status;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return status;
        }

        public String getDesc() {
            String desc = this.desc;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return desc;
        }

        /**
         * Any int is stored; the code assigns no meaning to particular status values.
         */
        public void setStatus(int status) {
            this.status = status;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void setDesc(String desc) {
            this.desc = desc;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        protected boolean canEqual(Object other) {
            boolean result = other instanceof OrderStatus;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof OrderStatus)) return false;
            OrderStatus other = (OrderStatus) o;
            if (!other.canEqual((Object) this)) return false;
            // The int status is compared first, so a mismatch returns before desc is read.
            if (this.getStatus() != other.getStatus()) return false;
            Object this$desc = this.getDesc();
            Object other$desc = other.getDesc();
            if (this$desc == null ? other$desc != null : !this$desc.equals(other$desc))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            int PRIME = 59;
            int result = 1;
            // Example: status 1 with null desc gives 1*59+1=60, then 60*59+43=3583; status 0 with
            // null desc gives 59*59+43=3524.
            result = result * PRIME + this.getStatus();
            Object $desc = this.getDesc();
            result = result * PRIME + ($desc == null ? 43 : $desc.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Both fields are joined with fixed decoded separators; a null desc prints as null.
            return StringDecoder.decode("") + this.getStatus() + StringDecoder.decode("") + this.getDesc() + StringDecoder.decode("");
        }
    }

    /**
     * 商品类型
     */
    @Keep
    @interface CommodityType {
        /**
         * 消耗型商品
         */
        String TYPE_COMSUMABLE = StringDecoder.decode("");
        /**
         * 非消耗型商品
         */
        String TYPE_NO_COMSUMABLE = StringDecoder.decode("");
        /**
         * 自动续费型商品
         */
        String TYPE_AUTO_RENEWAL = StringDecoder.decode("");
        /**
         * 非自动续费型商品
         */
        String TYPE_NO_AUTO_RENEWAL = StringDecoder.decode("");
    }
}
