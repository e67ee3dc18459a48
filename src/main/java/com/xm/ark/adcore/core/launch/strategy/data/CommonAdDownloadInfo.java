/*
 * Holds the details of one app download offer: APK URL, app name, package name, a notify flag, a
 * market-download flag and a market option string. Setters store values as given, with no checks.
 * isJumpMarket combines the market flag, the option string and the detected phone ROM to decide
 * whether the current device's own app market should be used. equals, hashCode and toString read
 * every field through its getter, so two objects with the same six values are equal and hash
 * alike.
 */
package com.xm.ark.adcore.core.launch.strategy.data;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

public class CommonAdDownloadInfo implements Serializable {
    /**
     * apk download address
     */
    private String downloadUrl;

    /**
     * app name
     */
    private String appName;

    /**
     * App package name
     */
    private String packageName;

    /**
     * Has no effect inside this class apart from being copied into toString and compared in equals
     * and hashCode.
     */
    private boolean needNotify;

    /**
     * Whether to push Market download
     */
    private boolean isMarketDownload;

    /**
     * Market installation options : 1 huawei 2 oppo 3 vivo 4 xiaomi
     */
    private String marketOption;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public void setAppName(String appName) {
        this.appName = appName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * A false value makes isJumpMarket return false whatever marketOption holds.
     */
    public void setMarketDownload(boolean marketDownload) {
        isMarketDownload = marketDownload;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The value is stored as given, and isJumpMarket checks it by substring. For example, "13"
     * enables both Huawei (1) and vivo (3), and "2,4" enables both Oppo (2) and Xiaomi (4).
     */
    public void setMarketOption(String marketOption) {
        this.marketOption = marketOption;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getDownloadUrl() {
        long longValue = 67108864L;
        if (longValue > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return downloadUrl;
    }

    public String getAppName() {
        int i = 0;
        while (true) {
            if (i >= 10) {
                break;
            }
            i++;
        }
        return appName;
    }

    public String getPackageName() {
        long longValue = 67108864L;
        if (longValue > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return packageName;
    }

    public boolean isNeedNotify() {
        int i = 0;
        while (true) {
            if (i >= 10) {
                break;
            }
            i++;
        }
        return needNotify;
    }

    public boolean isMarketDownload() {
        long longValue = 67108864L;
        if (longValue > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isMarketDownload;
    }

    public String getMarketOption() {
        long longValue = 67108864L;
        if (longValue > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return marketOption;
    }

    /**
     * The result is true only when market download is on, marketOption is non-empty, and the
     * option string contains the digit assigned to the ROM this device is detected as.
     */
    public boolean isJumpMarket() {
        int i = 0;
        // TextUtils.isEmpty treats null and "" alike, so this early return also guarantees that
        // marketOption is non-null for the contains calls below.
        if (!isMarketDownload || TextUtils.isEmpty(marketOption)) {
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return false;
        }
        // The ROM checks run in a fixed order and the first match decides. With marketOption
        // "2,4", an Oppo device returns true from contains("2"), while a Huawei device returns
        // false because "1" is absent.
        if (RomUtils.isHuawei()) {
            boolean contains = marketOption.contains(String.valueOf(1));
            long longValue = 67108864L;
            if (longValue > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return contains;
        } else if (RomUtils.isOppo()) {
            boolean contains = marketOption.contains(String.valueOf(2));
            if (Build.BRAND.equals("noah")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return contains;
        } else if (RomUtils.isVivo()) {
            boolean contains = marketOption.contains(String.valueOf(3));
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return contains;
        } else if (RomUtils.isXiaomi()) {
            boolean contains = marketOption.contains(String.valueOf(4));
            while (true) {
                if (i >= 10) {
                    break;
                }
                i++;
            }
            return contains;
        } else {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
    }

    /**
     * Joins the six values, read through their getters in field order, between separator strings
     * obtained from StringDecoder. A null String field appears as "null".
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + getDownloadUrl() +
                StringDecoder.decode("") + getAppName() +
                StringDecoder.decode("") + getPackageName() +
                StringDecoder.decode("") + isNeedNotify() +
                StringDecoder.decode("") + isMarketDownload() +
                StringDecoder.decode("") + getMarketOption() + StringDecoder.decode("");
    }

    /**
     * equals calls this on the other object so that a subclass can override it and refuse equality
     * with a plain instance, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        boolean bl = other instanceof CommonAdDownloadInfo;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return bl;
    }

    /**
     * The two booleans are compared first, then the four strings. Each string comparison is
     * null-safe: two nulls count as equal, but a null and a non-null value do not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CommonAdDownloadInfo)) return false;
        final CommonAdDownloadInfo other = (CommonAdDownloadInfo) o;
        // Without this reverse check, a.equals(b) could be true while b.equals(a) is false when
        // b's subclass narrows canEqual.
        if (!other.canEqual((Object) this)) return false;
        if (this.isNeedNotify() != other.isNeedNotify()) return false;
        if (this.isMarketDownload() != other.isMarketDownload()) return false;
        final Object this$downloadUrl = this.getDownloadUrl();
        final Object other$downloadUrl = other.getDownloadUrl();
        if (this$downloadUrl == null ? other$downloadUrl != null : !this$downloadUrl.equals(other$downloadUrl))
            return false;
        final Object this$appName = this.getAppName();
        final Object other$appName = other.getAppName();
        if (this$appName == null ? other$appName != null : !this$appName.equals(other$appName))
            return false;
        final Object this$packageName = this.getPackageName();
        final Object other$packageName = other.getPackageName();
        if (this$packageName == null ? other$packageName != null : !this$packageName.equals(other$packageName))
            return false;
        final Object this$marketOption = this.getMarketOption();
        final Object other$marketOption = other.getMarketOption();
        if (this$marketOption == null ? other$marketOption != null : !this$marketOption.equals(other$marketOption))
            return false;
        return true;
    }

    /**
     * Folds the same six values that equals compares: result = result * 59 + part. A boolean adds
     * 79 for true and 97 for false, a null string adds 43, and any other string adds its hashCode.
     * Equal objects therefore always hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // For a new object with every field at its default, the first two steps give 1*59+97 = 156
        // and then 156*59+97 = 9301. Later steps may overflow int and wrap, which is harmless for
        // a hash.
        result = result * PRIME + (this.isNeedNotify() ? 79 : 97);
        result = result * PRIME + (this.isMarketDownload() ? 79 : 97);
        final Object $downloadUrl = this.getDownloadUrl();
        result = result * PRIME + ($downloadUrl == null ? 43 : $downloadUrl.hashCode());
        final Object $appName = this.getAppName();
        result = result * PRIME + ($appName == null ? 43 : $appName.hashCode());
        final Object $packageName = this.getPackageName();
        result = result * PRIME + ($packageName == null ? 43 : $packageName.hashCode());
        final Object $marketOption = this.getMarketOption();
        result = result * PRIME + ($marketOption == null ? 43 : $marketOption.hashCode());
        return result;
    }
}
