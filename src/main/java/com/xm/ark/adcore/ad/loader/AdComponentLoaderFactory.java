/*
 * Resolves ad loaders and ad sources for a source type by reflection, building class names from
 * that type and instantiating them with their no-argument constructors. createLoader first tries a
 * generator class derived from the source's type. If there is none, it falls back to the generator
 * the AdSource supplies, then hands loader construction to whichever generator it found.
 * tryCreateAdSource builds a source class name the same way. Reflection exceptions are swallowed,
 * so callers get null instead.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdComponentLoaderFactory {

    /**
     * 尝试创建一个loader
     */
    static AdLoader createLoader(Context act,
                                 AdSource adSource,
                                 PositionConfigBean.PositionConfigItem adPositionItem,
                                 IAdListener adListener,
                                 AdWorkerParams adWorkerParams,
                                 String sourceTag) {
        // The empty default means a null adSource still produces a class name to try, without a
        // separate null branch.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        String loaderTypeName = getTargetTypeNameBySourceType(sourceType);
        String tagLog = StringDecoder.decode("") + sourceTag + StringDecoder.decode("");
        String typeLog = StringDecoder.decode("") + loaderTypeName;

        IAdComponentLoaderGenerator loaderGenerator = reflectGenerateInterface(loaderTypeName);
        // The reflected generator takes precedence; the source's own generator is only consulted
        // when reflection produced nothing.
        if (loaderGenerator == null && adSource != null) {
            loaderGenerator = adSource.getLoaderGenerator();
        }
        if (loaderGenerator != null) {

            String dexLoadType = StringDecoder.decode("") + loaderTypeName + StringDecoder.decode("")+ loaderGenerator.getClass().getSimpleName();
            AdLoader retLoader = loaderGenerator.createLoader(act, adSource, adPositionItem, adListener, adWorkerParams, sourceTag);
            return retLoader;
        }

        return null;
    }

    private static String getCommonComponentPackage(String sourceType) {
        // sourceType must be non-null, since toLowerCase on null throws NullPointerException; the
        // package part uses the lower-cased type while callers append the type in its original
        // case.
        String packageName = StringDecoder.decode("") + sourceType.toLowerCase() + StringDecoder.decode("");
        return packageName;
    }

    private static String getTargetAdSourceFullName(String sourceType) {
        String adSourceClassName = getCommonComponentPackage(sourceType)
                + StringDecoder.decode("")
                + sourceType + StringDecoder.decode("");
        return adSourceClassName;
    }

    /**
     * Shares the package prefix with getTargetAdSourceFullName and differs from it only in the
     * decoded fragments around the type, so a source and its generator resolve from the same
     * lower-cased package.
     */
    private static String getTargetTypeNameBySourceType(String sourceType) {
        String loaderTypeName = getCommonComponentPackage(sourceType)
                + StringDecoder.decode("")
                + sourceType + StringDecoder.decode("");
        return loaderTypeName;
    }

    private static AdSource reflectAdSource(String typeName) {

        AdSource retValue = null;
        String dexLoadType = StringDecoder.decode("");
        dexLoadType = StringDecoder.decode("") + typeName;
        try {
            // Exceptions such as a missing class, no accessible no-arg constructor or a
            // ClassCastException for the wrong type are caught and give null, while Errors such as
            // NoClassDefFoundError are not caught by this block.
            Class<?> clazz = Class.forName(typeName);
            retValue = (AdSource) clazz.newInstance();
        } catch (Exception e) {
            // class missing or not instantiable: no ad source
        }

        return retValue;
    }

    private static IAdComponentLoaderGenerator reflectGenerateInterface(String typeName) {

        IAdComponentLoaderGenerator retValue = null;

        try {
            Class<?> clazz = Class.forName(typeName);
            retValue = (IAdComponentLoaderGenerator) clazz.newInstance();
        } catch (Exception e) {
            // class missing or not instantiable: no generator
        }

        return retValue;
    }

    /**
     * Returns null when the derived class cannot be loaded, instantiated or cast to AdSource.
     */
    public static AdSource tryCreateAdSource(String sourceType) {
        String sourceTypeClassName = getTargetAdSourceFullName(sourceType);
        AdSource retValue = reflectAdSource(sourceTypeClassName);
        return retValue;
    }
}
