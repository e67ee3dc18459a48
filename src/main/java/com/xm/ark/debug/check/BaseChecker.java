/*
 * Base for checkers that record results, notices and errors into one shared root. Only the root,
 * built with a null parent, owns the three lists. Every other checker leaves them null and
 * forwards each add call up its parent chain, so all entries land in the root in call order.
 * Subclasses supply check, the tag and optionally a suffix for tagged entries, and readVersionInfo
 * reflects a version code and name out of a named class.
 */
package com.xm.ark.debug.check;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查器基类
 */
abstract class BaseChecker {
    /**
     * Null on any checker that has a parent, so read these only through the root.
     */
    List<CheckResult> results;
    List<CheckResult> notices;
    List<CheckResult> errors;
    private final BaseChecker parent;

    BaseChecker(BaseChecker parent) {
        this.parent = parent;
        if (parent == null) {
            results = new ArrayList<>();
            notices = new ArrayList<>();
            errors = new ArrayList<>();
        }
    }


    abstract String getTag();

    public abstract void check(Context context);

    public boolean hasProblem(Context context) {
        return false;
    }

    String getSuffix() {
        return "";
    }

    void addResult(String name, String value) {
        if (this.parent == null) {
            CheckResult result = new CheckResult();
            result.name = name;
            result.value = value;

            results.add(result);
        } else {
            this.parent.addResult(name, value);
        }
    }

    /**
     * The value is a decoded marker, with the suffix appended when getSuffix is non-empty.
     */
    void addTaggedResult(String name) {
        if (TextUtils.isEmpty(getSuffix())){
            addResult(name, StringDecoder.decode(""));
        } else {
            addResult(name, StringDecoder.decode("") + getSuffix());
        }
    }

    void addError(String name, int code, String value) {
        if (this.parent == null) {
            CheckResult result = new CheckResult();
            result.name = name;
            result.code = code;
            result.value = value;

            errors.add(result);
        } else {
            this.parent.addError(name, code, value);
        }
    }

    void addNotice(String name, String value) {
        if (this.parent == null) {
            CheckResult result = new CheckResult();
            result.name = name;
            result.value = value;

            notices.add(result);
        } else {
            this.parent.addNotice(name, value);
        }
    }

    /**
     * A null or empty value adds nothing; otherwise the notice is named by getTag and carries the
     * suffix when one exists.
     */
    void addTaggedNotice(String value) {
        if (TextUtils.isEmpty(value)){
            return;
        }
        if (TextUtils.isEmpty(getSuffix())){
            addNotice(getTag(), value);
        } else {
            addNotice(getTag(), value + StringDecoder.decode("") + getSuffix());
        }
    }

    @SuppressLint("SoonBlockedPrivateApi")
    AdVersionRegistry.VersionInfo readVersionInfo(String registryClazz) {
        // Any failure makes the method return null instead of a partial result, such as a missing
        // class or field, a non-int or null code, or a non-String name.
        AdVersionRegistry.VersionInfo result = new AdVersionRegistry.VersionInfo();
        try {
            Class<?> clazz = Class.forName(registryClazz);
            Field codeField = clazz.getDeclaredField(StringDecoder.decode(""));
            Field nameField = clazz.getDeclaredField(StringDecoder.decode(""));
            codeField.setAccessible(true);
            nameField.setAccessible(true);
            // Passing null reads static fields; an instance field would throw here and fall into
            // the catch.
            Object codeVal = codeField.get(null);
            Object nameVal = nameField.get(null);
            result.targetCode = (int) codeVal;
            result.targetName = (String) nameVal;
            return result;

        } catch (Exception e) {
            return null;
        }
    }
}
