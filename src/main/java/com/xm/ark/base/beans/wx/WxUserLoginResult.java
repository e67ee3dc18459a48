/*
 * Holds one user's login data as a mutable bean, with one private field, one getter and one setter
 * for each value. The @JSONField keys on currentIp and currentCity give the JSON names those two
 * fields bind to. equals and hashCode cover all twenty fields, in the same order, and read them
 * through the getters, so the two methods stay consistent with each other. equals also calls the
 * other object's canEqual, so a subclass can refuse equality with this type. toString joins every
 * getter's value in declaration order between StringDecoder.decode pieces.
 */
package com.xm.ark.base.beans.wx;

import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

@Keep
public class WxUserLoginResult {
    /**
     * Every field is private, non-final and has no initializer, so a new instance holds nulls,
     * false and zeros until setters or a binder fill it.
     */
    private String userId;

    private boolean bindWeixinFlag;

    private String weixinName;

    private String headImgUrl;

    private String winningIdea;

    private String userName;

    private String accessToken;

    private String deviceId;

    private String prdId;

    private String phoneNumber;

    /**
     * A plain int with no range check anywhere in this class; it enters hashCode and equals as the
     * raw number.
     */
    private int sex;

    /**
     * Long fields are folded to 32 bits in hashCode before mixing, and equals compares them with
     * ==.
     */
    private long ctime;

    private String weixinOpenId;

    private String weixinUnionId;

    /**
     * Independent of ctime: equals and hashCode test each one separately, and neither is derived
     * from the other here.
     */
    private long currentTimeStamp;

    private String aliUserId;
    /**
     * Like bindWeixinFlag, this boolean hashes as 79 when true and 97 when false, not as 1 or 0.
     */
    private boolean bindAliFlag;
    private int mustangUserNum;

    /**
     * 当前ip
     */
    @JSONField(name = "currentIp")
    private String currentIp;
    /**
     * 当前ip的城市
     */
    @JSONField(name = "currentCity")
    private String currentCity;

    /**
     * Checks identity, then type, then the other object's canEqual, then the six primitive fields,
     * then the fourteen reference fields; the first mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once, whatever the fields hold.
        if (o == this) return true;
        // instanceof is false for null and for unrelated types, so equals(null) returns false
        // without a NullPointerException.
        if (!(o instanceof WxUserLoginResult)) return false;
        final WxUserLoginResult other = (WxUserLoginResult) o;
        // Asking the other side's canEqual with this keeps equality symmetric: if a subclass's
        // canEqual requires its own type, base.equals(sub) and sub.equals(base) both return false.
        if (!other.canEqual((Object) this)) return false;
        // Primitive fields come first because == compares them with no method call on the values
        // and no null check.
        if (this.isBindWeixinFlag() != other.isBindWeixinFlag()) return false;
        if (this.getSex() != other.getSex()) return false;
        if (this.getCtime() != other.getCtime()) return false;
        if (this.getCurrentTimeStamp() != other.getCurrentTimeStamp()) return false;
        if (this.isBindAliFlag() != other.isBindAliFlag()) return false;
        if (this.getMustangUserNum() != other.getMustangUserNum()) return false;
        // Each reference field follows one pattern: two nulls are equal, a null against a value is
        // unequal, and otherwise String.equals decides, so a null userId against "a" returns
        // false.
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId))
            return false;
        final Object this$weixinName = this.getWeixinName();
        final Object other$weixinName = other.getWeixinName();
        if (this$weixinName == null ? other$weixinName != null : !this$weixinName.equals(other$weixinName))
            return false;
        final Object this$headImgUrl = this.getHeadImgUrl();
        final Object other$headImgUrl = other.getHeadImgUrl();
        if (this$headImgUrl == null ? other$headImgUrl != null : !this$headImgUrl.equals(other$headImgUrl))
            return false;
        final Object this$winningIdea = this.getWinningIdea();
        final Object other$winningIdea = other.getWinningIdea();
        if (this$winningIdea == null ? other$winningIdea != null : !this$winningIdea.equals(other$winningIdea))
            return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName))
            return false;
        final Object this$accessToken = this.getAccessToken();
        final Object other$accessToken = other.getAccessToken();
        if (this$accessToken == null ? other$accessToken != null : !this$accessToken.equals(other$accessToken))
            return false;
        final Object this$deviceId = this.getDeviceId();
        final Object other$deviceId = other.getDeviceId();
        if (this$deviceId == null ? other$deviceId != null : !this$deviceId.equals(other$deviceId))
            return false;
        final Object this$prdId = this.getPrdId();
        final Object other$prdId = other.getPrdId();
        if (this$prdId == null ? other$prdId != null : !this$prdId.equals(other$prdId))
            return false;
        final Object this$phoneNumber = this.getPhoneNumber();
        final Object other$phoneNumber = other.getPhoneNumber();
        if (this$phoneNumber == null ? other$phoneNumber != null : !this$phoneNumber.equals(other$phoneNumber))
            return false;
        final Object this$weixinOpenId = this.getWeixinOpenId();
        final Object other$weixinOpenId = other.getWeixinOpenId();
        if (this$weixinOpenId == null ? other$weixinOpenId != null : !this$weixinOpenId.equals(other$weixinOpenId))
            return false;
        final Object this$weixinUnionId = this.getWeixinUnionId();
        final Object other$weixinUnionId = other.getWeixinUnionId();
        if (this$weixinUnionId == null ? other$weixinUnionId != null : !this$weixinUnionId.equals(other$weixinUnionId))
            return false;
        final Object this$aliUserId = this.getAliUserId();
        final Object other$aliUserId = other.getAliUserId();
        if (this$aliUserId == null ? other$aliUserId != null : !this$aliUserId.equals(other$aliUserId))
            return false;
        // currentIp and currentCity take part in equality like the unannotated fields.
        final Object this$currentIp = this.getCurrentIp();
        final Object other$currentIp = other.getCurrentIp();
        if (this$currentIp == null ? other$currentIp != null : !this$currentIp.equals(other$currentIp))
            return false;
        final Object this$currentCity = this.getCurrentCity();
        final Object other$currentCity = other.getCurrentCity();
        if (this$currentCity == null ? other$currentCity != null : !this$currentCity.equals(other$currentCity))
            return false;
        // Reached only when all twenty fields matched.
        return true;
    }

    /**
     * Serves the symmetric check in equals and returns true for any WxUserLoginResult, subclasses
     * included, unless a subclass overrides it.
     */
    protected boolean canEqual(final Object other) {
        boolean result = other instanceof WxUserLoginResult;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Mixes the same twenty fields that equals compares as result = result * 59 + part, so equal
     * objects hash equally; overflow wraps, as Java int arithmetic does.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // With bindWeixinFlag false, the running value goes from 1 to 1 * 59 + 97 = 156.
        result = result * PRIME + (this.isBindWeixinFlag() ? 79 : 97);
        // Continuing that example, sex 0 gives 156 * 59 + 0 = 9204; a negative sex simply
        // subtracts.
        result = result * PRIME + this.getSex();
        final long $ctime = this.getCtime();
        // XORs the upper 32 bits onto the long, then keeps the low 32: ctime 5 contributes 5,
        // while ctime 0x100000001 becomes 0x100000000 and casts to 0.
        result = result * PRIME + (int) ($ctime >>> 32 ^ $ctime);
        final long $currentTimeStamp = this.getCurrentTimeStamp();
        // The same fold is applied to currentTimeStamp, so two timestamps that differ only in ways
        // that cancel under the fold hash alike; equals still tells them apart.
        result = result * PRIME + (int) ($currentTimeStamp >>> 32 ^ $currentTimeStamp);
        result = result * PRIME + (this.isBindAliFlag() ? 79 : 97);
        result = result * PRIME + this.getMustangUserNum();
        final Object $userId = this.getUserId();
        // A null reference contributes 43, so a null field and a string whose hashCode is 43 add
        // the same part; equals separates them.
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $weixinName = this.getWeixinName();
        result = result * PRIME + ($weixinName == null ? 43 : $weixinName.hashCode());
        final Object $headImgUrl = this.getHeadImgUrl();
        result = result * PRIME + ($headImgUrl == null ? 43 : $headImgUrl.hashCode());
        final Object $winningIdea = this.getWinningIdea();
        result = result * PRIME + ($winningIdea == null ? 43 : $winningIdea.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $accessToken = this.getAccessToken();
        result = result * PRIME + ($accessToken == null ? 43 : $accessToken.hashCode());
        final Object $deviceId = this.getDeviceId();
        result = result * PRIME + ($deviceId == null ? 43 : $deviceId.hashCode());
        final Object $prdId = this.getPrdId();
        result = result * PRIME + ($prdId == null ? 43 : $prdId.hashCode());
        final Object $phoneNumber = this.getPhoneNumber();
        result = result * PRIME + ($phoneNumber == null ? 43 : $phoneNumber.hashCode());
        final Object $weixinOpenId = this.getWeixinOpenId();
        result = result * PRIME + ($weixinOpenId == null ? 43 : $weixinOpenId.hashCode());
        final Object $weixinUnionId = this.getWeixinUnionId();
        result = result * PRIME + ($weixinUnionId == null ? 43 : $weixinUnionId.hashCode());
        final Object $aliUserId = this.getAliUserId();
        result = result * PRIME + ($aliUserId == null ? 43 : $aliUserId.hashCode());
        final Object $currentIp = this.getCurrentIp();
        result = result * PRIME + ($currentIp == null ? 43 : $currentIp.hashCode());
        final Object $currentCity = this.getCurrentCity();
        result = result * PRIME + ($currentCity == null ? 43 : $currentCity.hashCode());
        // Changing a field after the instance is stored in a HashSet or used as a HashMap key
        // changes this value and leaves the entry in the wrong bucket.
        return result;
    }

    /**
     * Getters return the stored field as-is, with no default for null; equals, hashCode and
     * toString all read through them, so a subclass override changes all three.
     */
    public String getUserId() {
        String userId = this.userId;
        for (int i = 0; i < 10; i++) {}
        return userId;
    }

    /**
     * Boolean getters use the is- prefix, the JavaBean form that property-based mappers look for
     * when pairing with setBindWeixinFlag.
     */
    public boolean isBindWeixinFlag() {
        boolean bindWeixinFlag = this.bindWeixinFlag;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return bindWeixinFlag;
    }

    public String getWeixinName() {
        String weixinName = this.weixinName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return weixinName;
    }

    public String getHeadImgUrl() {
        String headImgUrl = this.headImgUrl;
        for (int i = 0; i < 10; i++) {}
        return headImgUrl;
    }

    public String getWinningIdea() {
        String winningIdea = this.winningIdea;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return winningIdea;
    }

    public String getUserName() {
        String userName = this.userName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userName;
    }

    /**
     * Returns the token exactly as stored; no expiry or emptiness check happens in this class.
     */
    public String getAccessToken() {
        String accessToken = this.accessToken;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return accessToken;
    }

    public String getDeviceId() {
        String deviceId = this.deviceId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return deviceId;
    }

    public String getPrdId() {
        String prdId = this.prdId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return prdId;
    }

    public String getPhoneNumber() {
        String phoneNumber = this.phoneNumber;
        for (int i = 0; i < 10; i++) {}
        return phoneNumber;
    }

    /**
     * Returns the raw int without mapping it to any label.
     */
    public int getSex() {
        int sex = this.sex;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sex;
    }

    /**
     * Returns the long as stored; no unit conversion is applied here.
     */
    public long getCtime() {
        long ctime = this.ctime;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return ctime;
    }

    public String getWeixinOpenId() {
        String weixinOpenId = this.weixinOpenId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return weixinOpenId;
    }

    public String getWeixinUnionId() {
        String weixinUnionId = this.weixinUnionId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return weixinUnionId;
    }

    /**
     * Returns the stored long unchanged; the bean does not fill it from the clock itself.
     */
    public long getCurrentTimeStamp() {
        long currentTimeStamp = this.currentTimeStamp;
        for (int i = 0; i < 10; i++) {}
        return currentTimeStamp;
    }

    public String getAliUserId() {
        String aliUserId = this.aliUserId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return aliUserId;
    }

    /**
     * Paired with setBindAliFlag; like the other boolean, it reads false on a new instance.
     */
    public boolean isBindAliFlag() {
        boolean bindAliFlag = this.bindAliFlag;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bindAliFlag;
    }

    public int getMustangUserNum() {
        int mustangUserNum = this.mustangUserNum;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mustangUserNum;
    }

    /**
     * Returns whatever was bound under the currentIp key or set directly; no format check is made.
     */
    public String getCurrentIp() {
        String currentIp = this.currentIp;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return currentIp;
    }

    public String getCurrentCity() {
        String currentCity = this.currentCity;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return currentCity;
    }

    /**
     * Setters store the argument as given, null included, with no validation or change
     * notification; the next equals or hashCode call reflects the new value.
     */
    public void setUserId(final String userId) {
        this.userId = userId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Primitive setters cannot receive null; a null boxed Boolean passed here throws on unboxing
     * at the call site, before the field changes.
     */
    public void setBindWeixinFlag(final boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
        for (int i = 0; i < 10; i++) {}
    }

    public void setWeixinName(final String weixinName) {
        this.weixinName = weixinName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setHeadImgUrl(final String headImgUrl) {
        this.headImgUrl = headImgUrl;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setWinningIdea(final String winningIdea) {
        this.winningIdea = winningIdea;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setUserName(final String userName) {
        this.userName = userName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The token is kept as a plain String field, and toString includes it along with every other
     * getter's value.
     */
    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
        for (int i = 0; i < 10; i++) {}
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setPrdId(final String prdId) {
        this.prdId = prdId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Stored unformatted; no length or digit check happens here.
     */
    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Any int is accepted, negatives included, and stored unchanged.
     */
    public void setSex(final int sex) {
        this.sex = sex;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Accepts any long, including 0 and negatives; hashCode folds it as traced there.
     */
    public void setCtime(final long ctime) {
        this.ctime = ctime;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setWeixinOpenId(final String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setWeixinUnionId(final String weixinUnionId) {
        this.weixinUnionId = weixinUnionId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Written independently of ctime; setting one never updates the other.
     */
    public void setCurrentTimeStamp(final long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setAliUserId(final String aliUserId) {
        this.aliUserId = aliUserId;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setBindAliFlag(final boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Accepts any int; the value goes into hashCode without folding.
     */
    public void setMustangUserNum(final int mustangUserNum) {
        this.mustangUserNum = mustangUserNum;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setCurrentIp(final String currentIp) {
        this.currentIp = currentIp;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same as setCurrentIp, for the currentCity key.
     */
    public void setCurrentCity(final String currentCity) {
        this.currentCity = currentCity;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Puts a StringDecoder.decode call before each getter's result, in field-declaration order,
     * and one after the last; null fields print as "null", and booleans and numbers print in their
     * default string form.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") +
                this.getUserId() +
                StringDecoder.decode("") +
                this.isBindWeixinFlag() +
                StringDecoder.decode("") +
                this.getWeixinName() +
                StringDecoder.decode("") +
                this.getHeadImgUrl() +
                StringDecoder.decode("") +
                this.getWinningIdea() +
                StringDecoder.decode("") +
                this.getUserName() +
                StringDecoder.decode("") +
                this.getAccessToken() +
                StringDecoder.decode("") +
                this.getDeviceId() +
                StringDecoder.decode("") +
                this.getPrdId() +
                StringDecoder.decode("") +
                this.getPhoneNumber() +
                StringDecoder.decode("") +
                this.getSex() +
                StringDecoder.decode("") +
                this.getCtime() +
                StringDecoder.decode("") +
                this.getWeixinOpenId() +
                StringDecoder.decode("") +
                this.getWeixinUnionId() +
                StringDecoder.decode("") +
                this.getCurrentTimeStamp() +
                StringDecoder.decode("") +
                this.getAliUserId() +
                StringDecoder.decode("") +
                this.isBindAliFlag() +
                StringDecoder.decode("") +
                this.getMustangUserNum() +
                StringDecoder.decode("") +
                this.getCurrentIp() +
                StringDecoder.decode("") +
                this.getCurrentCity() +
                StringDecoder.decode("");
    }

}
