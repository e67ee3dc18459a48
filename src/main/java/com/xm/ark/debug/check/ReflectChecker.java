/*
 * Looks up a class by a decoded name and records the string returned by its no-argument declared
 * method under this checker's tag. A missing class yields only a tagged result. Otherwise the
 * fallback notice is passed on whether or not the version could be read. The overridden suffix is
 * appended to tagged results and notices.
 */
package com.xm.ark.debug.check;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射检查器
 */
final class ReflectChecker extends BaseChecker {

    ReflectChecker(BaseChecker parent) {
        super(parent);
    }


    @Override
    String getTag() {
        return StringDecoder.decode("");
    }

    @SuppressLint("PrivateApi")
    @Override
    public void check(Context context) {
        Class<?> clazz;
        try {
            clazz = Class.forName(StringDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            addTaggedResult(getTag());
            return;
        }
        try {
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(""));
            // The class object is passed as the receiver, which a static method ignores.
            String version = (String) method.invoke(clazz);
            addResult(getTag(), version);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // the version is simply not recorded
        }
        addTaggedNotice(getFallbackTag());
    }

    @Override
    String getSuffix() {
        return StringDecoder.decode("");
    }
    String getFallbackTag() {
        return StringDecoder.decode("");
    }
}
