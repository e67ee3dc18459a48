/*
 * Resolves the version of an ad SDK from a class-name key. The static map ties each key to an
 * AdVersion constant. getInfo copies the target code and name declared on that constant into a
 * fresh VersionInfo. loadInfo instead reads the version code and name reflectively from the build
 * config class that the constant names, and keeps the outcome per key in infoCache. A key that is
 * not in the map yields an empty VersionInfo from getInfo and null from loadInfo.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AdVersionRegistry {

    /**
     * Names of the static fields that loadInfo reads from a build config class, one for the code
     * and one for the name.
     */
    public static final String VERSION_CODE_FIELD = StringDecoder.decode("");
    public static final String VERSION_NAME_FIELD = StringDecoder.decode("");

    /**
     * Filled once in the static block below; lookups use exact string equality on the key passed
     * to getInfo or loadInfo.
     */
    public static final Map<String, AdVersion> adVersionMap = new HashMap<>();

    static {
        // 穿山甲
        adVersionMap.put(StringDecoder.decode(""), AdVersion.CSJ);

        //YLH(优量汇)
        adVersionMap.put(StringDecoder.decode(""), AdVersion.GDT);

        // kuaishou
        adVersionMap.put(StringDecoder.decode(""), AdVersion.KuaiShou);

        // MobVista
        adVersionMap.put(StringDecoder.decode(""), AdVersion.MOBVISTA);

        adVersionMap.put(StringDecoder.decode(""), AdVersion.AdTalk);

        // 百度联盟
        adVersionMap.put(StringDecoder.decode(""), AdVersion.BAIDU);

        // 宏颐
        adVersionMap.put(StringDecoder.decode(""), AdVersion.HongYi);

        adVersionMap.put(StringDecoder.decode(""), AdVersion.OneWay);

        adVersionMap.put(StringDecoder.decode(""), AdVersion.Plb);

        // sigmob
        adVersionMap.put(StringDecoder.decode(""), AdVersion.Sigmob);

        // 同玩
        adVersionMap.put(StringDecoder.decode(""), AdVersion.TongWan);

        //推啊
        adVersionMap.put(StringDecoder.decode(""), AdVersion.Tuia);

        // Tuiafox
        adVersionMap.put(StringDecoder.decode(""), AdVersion.TuiaFox);

        // Vloveplay
        adVersionMap.put(StringDecoder.decode(""), AdVersion.Vloveplay);

        // wangmai
        adVersionMap.put(StringDecoder.decode(""), AdVersion.WangMai);

        // 益选
        adVersionMap.put(StringDecoder.decode(""), AdVersion.YiXuan);


        //Mustang
        adVersionMap.put(StringDecoder.decode(""), AdVersion.MUSTANG);

        //穿山甲 聚合广告
        adVersionMap.put(StringDecoder.decode(""), AdVersion.CSJMediation);

        //TopOn
        adVersionMap.put(StringDecoder.decode(""), AdVersion.TopOn);

        adVersionMap.put(StringDecoder.decode(""), AdVersion.Bingomobi);

        //inmobi
        adVersionMap.put(StringDecoder.decode(""), AdVersion.Inmobi);

        adVersionMap.put(StringDecoder.decode(""), AdVersion.MobTech);

        adVersionMap.put(StringDecoder.decode(""), AdVersion.Qiooh);

        //oppo
        adVersionMap.put(StringDecoder.decode(""), AdVersion.OPPO);

        //vivo
        adVersionMap.put(StringDecoder.decode(""), AdVersion.VIVO);

    }

    /**
     * Holder for a code and name pair. Unless filled in, targetCode stays 0 and targetName stays
     * null.
     */
    public static final class VersionInfo {
        public int targetCode;
        public String targetName;

        public int getTargetCode() {
            int code = targetCode;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return code;
        }

        public String getTargetName() {
            String name = targetName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return name;
        }
    }

    @NonNull
    public static VersionInfo getInfo(String adSdkVersionClass) {
        // The method never returns null; for an unknown key it returns this object unfilled, with
        // code 0 and name null.
        VersionInfo ret = new VersionInfo();

        AdVersion adVersion = adVersionMap.get(adSdkVersionClass);
        if (adVersion == null) {
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        } else {
            // The values come from the enum constant, not from the SDK's own classes.
            ret.targetCode = adVersion.getTargetCode();
            ret.targetName = adVersion.getTargetName();

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        return ret;
    }

    /**
     * Keyed by the same string as adVersionMap and shared by all callers of loadInfo.
     */
    public static final Map<String, VersionInfo> infoCache = new HashMap<>();

    public static VersionInfo loadInfo(String sdkClassName) {
        // The map check comes before the cache, so an unknown key always returns null and is never
        // cached.
        AdVersion adVersion = adVersionMap.get(sdkClassName);
        if (adVersion == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // A stored entry is returned as it is, including one left by an earlier failed reflective
        // read.
        if (infoCache.containsKey(sdkClassName)) {
            VersionInfo versionInfo = infoCache.get(sdkClassName);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return versionInfo;
        }

        String buildConfigName = adVersion.getBuildConfigName();

        // An empty build config name returns null without caching, so the check repeats on every
        // call.
        if (TextUtils.isEmpty(buildConfigName)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        final VersionInfo ret = new VersionInfo();

        try {
            // Class.forName and getDeclaredField throw when the class or a field is absent, and
            // the catch below handles both cases.
            final Class<?> buildConfigClz = Class.forName(buildConfigName);
            final Field codeField = buildConfigClz.getDeclaredField(VERSION_CODE_FIELD);
            final Field nameField = buildConfigClz.getDeclaredField(VERSION_NAME_FIELD);

            codeField.setAccessible(true);
            nameField.setAccessible(true);

            // The null receiver reads static fields; an instance field throws here and is caught.
            final Object code = codeField.get(null);
            final Object name = nameField.get(null);

            // The cast unboxes an Integer; any other type throws ClassCastException, which is also
            // caught.
            ret.targetCode = (int) code;
            ret.targetName = (String) name;
        } catch (Exception e) {
            // On failure the first call returns null, but the finally block still stores this
            // object with targetCode Integer.MAX_VALUE and a null name. Later calls for the same
            // key get that stored object back instead of null.
            ret.targetCode = Integer.MAX_VALUE;

            StringDecoder.decode("");
            String suffix = StringDecoder.decode("");

            StringBuilder builder = new StringBuilder();
            String msg = builder
                    .append(suffix)
                    .append(sdkClassName).append(StringDecoder.decode("")).append(e.getMessage())
                    .toString();

            return null;
        } finally {
            // 无论成功与否都缓存结果
            infoCache.put(sdkClassName, ret);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        // On success the object returned is the same instance that was stored in infoCache.
        return ret;
    }
}
