/*
 * Holds one ad statistics record: request timestamp, display duration, ad position, retry count,
 * ad id, ad bean, reported and success flags, and the position config captured when the request
 * was made. Values are set and read through plain accessors, and no setter checks its input.
 * equals, hashCode and toString read the fields through the getters and cover the same eight
 * fields. adPosConfig is not among them, so two records that differ only in config are equal and
 * hash alike.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 广告统计记录
 */
public class StatisticsAdRecord {

    /**
     * Two records are equal only if the other object also accepts this one through canEqual and
     * all eight fields match. Primitive fields are compared first with ==, then adId and adBean
     * with null-aware equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StatisticsAdRecord)) {
            return false;
        }
        StatisticsAdRecord other = (StatisticsAdRecord) o;
        // Asking the other object, not this one, keeps equals symmetric when a subclass overrides
        // canEqual to reject plain records.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getTimestamp() != other.getTimestamp()) {
            return false;
        }
        if (getDuration() != other.getDuration()) {
            return false;
        }
        if (getPosition() != other.getPosition()) {
            return false;
        }
        if (getCount() != other.getCount()) {
            return false;
        }
        if (isReported() != other.isReported()) {
            return false;
        }
        if (isSuccess() != other.isSuccess()) {
            return false;
        }
        String adId = getAdId();
        String otherAdId = other.getAdId();
        // Two null ids count as equal, but a null and a non-null id do not. adBean below follows
        // the same rule.
        if (adId == null ? otherAdId != null : !adId.equals(otherAdId)) {
            return false;
        }
        StatisticsAdBean adBean = getAdBean();
        StatisticsAdBean otherAdBean = other.getAdBean();
        if (adBean == null ? otherAdBean != null : !adBean.equals(otherAdBean)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long timestamp = getTimestamp();
        long duration = getDuration();
        // Each field is folded in as result * 59 + fieldHash in int arithmetic, and overflow wraps
        // silently. A long is folded to an int as (int)(v ^ v >>> 32). For timestamp 0x1_00000002,
        // v >>> 32 is 1 and the XOR is 0x1_00000003, which casts to 3, so the first term is 3 + 59
        // = 62. The flags contribute 79 for true and 97 for false, and reported and success map
        // the same way.
        int result = ((((((int) (timestamp ^ timestamp >>> 32) + 59) * 59 + (int) (duration >>> 32 ^ duration)) * 59
                + getPosition()) * 59 + getCount()) * 59 + (isReported() ? 79 : 97)) * 59 + (!isSuccess() ? 97 : 79);
        String adId = getAdId();
        // A null id or bean contributes 43. A null field therefore still changes the hash, so
        // records that differ only in which field is null hash differently.
        int withAdId = result * 59 + (adId == null ? 43 : adId.hashCode());
        StatisticsAdBean adBean = getAdBean();
        return withAdId * 59 + (adBean != null ? adBean.hashCode() : 43);
    }

    // 发起请求时的广告位配置
    private PositionConfigBean adPosConfig;

    /**
     * The config is only stored here. This class has no getter for it, and equals, hashCode and
     * toString never read it.
     */
    public void setAdPosConfig(PositionConfigBean adPosConfig) {
        this.adPosConfig = adPosConfig;
    }

    /**
     * Returns the stored bean reference itself. Mutating that bean changes this record's equality
     * and hash, so a record held in a hash-based collection can no longer be found.
     */
    public StatisticsAdBean getAdBean() {
        StatisticsAdBean adBean = this.adBean;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adBean;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getAdId() {
        String adId = this.adId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adId;
    }

    public void setPosition(int position) {
        this.position = position;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public boolean isSuccess() {
        boolean success = this.success;
        for (int i = 0; i < 10; i++) {
        }
        return success;
    }

    /**
     * Returns true for any StatisticsAdRecord or subclass instance, and false for null.
     */
    protected boolean canEqual(Object other) {
        boolean result = other instanceof StatisticsAdRecord;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public void setCount(int count) {
        this.count = count;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getPosition() {
        int position = this.position;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return position;
    }

    public long getDuration() {
        long duration = this.duration;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return duration;
    }

    /**
     * A null bean is accepted; equals, hashCode and toString all handle it.
     */
    public void setAdBean(StatisticsAdBean adBean) {
        this.adBean = adBean;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public int getCount() {
        int count = this.count;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return count;
    }

    /**
     * A null id is accepted here, and equals and hashCode treat it as a distinct value.
     */
    public void setAdId(String adId) {
        this.adId = adId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public boolean isReported() {
        boolean reported = this.reported;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return reported;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Records whether the request succeeded. It is independent of reported, and equals tells apart
     * all four combinations of the two flags.
     */
    public void setSuccess(boolean success) {
        this.success = success;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public long getTimestamp() {
        long timestamp = this.timestamp;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return timestamp;
    }

    @Override
    public String toString() {
        // Joins the fields in the order timestamp, duration, position, count, adId, adBean,
        // reported, success, with a StringDecoder.decode result before each value and one after
        // the last. A null adId or adBean prints as "null" through string concatenation.
        return StringDecoder.decode("")
                + getTimestamp() + StringDecoder.decode("")
                + getDuration() + StringDecoder.decode("") + getPosition()
                + StringDecoder.decode("") + getCount()
                + StringDecoder.decode("") + getAdId()
                + StringDecoder.decode("") + getAdBean()
                + StringDecoder.decode("") + isReported()
                + StringDecoder.decode("") + isSuccess()
                + StringDecoder.decode("");
    }

    /**
     * 请求广告的时间戳
     */
    private long timestamp;
    /**
     * 展示时长
     */
    private long duration;
    /**
     * 广告位position
     */
    private int position;
    /**
     * 重试次数
     */
    private int count;
    /**
     * 广告id
     */
    private String adId;
    /**
     * 广告
     */
    private StatisticsAdBean adBean;
    /**
     * 是否已上报
     */
    private boolean reported;
    /**
     * 是否成功
     */
    private boolean success;


}
