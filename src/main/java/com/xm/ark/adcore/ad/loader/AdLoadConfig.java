/*
 * Holds the settings for loading one ad: its worker, worker params, Android context, an optional
 * listener, a scene, a name, a tag, a priority and a retry count. Every field has a plain getter
 * and setter, and equals, hashCode and toString read the fields only through these getters.
 * Equality is by value over all nine fields. The fields stay mutable after construction, so a
 * config placed in a hash-based collection must not be changed while it is there, or its hash will
 * no longer match its bucket.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.obraren.step_obraren.StringDecoder;

public class AdLoadConfig {

    /**
     * Part of equality and hashing. It is compared with String.equals, so two configs whose names
     * differ only in case are unequal.
     */
    private String name;

    /**
     * 优先级
     */
    private int priority;

    /**
     * Compared with the worker's own equals, so two configs built around different worker
     * instances are equal only if that equals says so.
     */
    private AdWorker worker;

    /**
     * May be null. equals and hashCode treat two null listeners as equal and give a null listener
     * the fixed hash term 43.
     */
    @Nullable
    private IAdListener2 listener;

    private Context context;

    private AdWorkerParams params;

    private String scene;

    /**
     * 重试次数
     */
    private int retryCount;

    private String tag;

    /**
     * Checks identity first as a shortcut. Then it checks the type, then canEqual on the other
     * object, then the two ints, then each reference field with a null-safe comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdLoadConfig)) {
            return false;
        }
        AdLoadConfig other = (AdLoadConfig) o;
        // Calls canEqual on the other object, not on this one. A subclass that overrides canEqual
        // can then refuse to equal a plain AdLoadConfig from either side, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // The cheap primitive fields are compared first, so configs that differ in priority or
        // retry count fail before any object equals is called.
        if (getPriority() != other.getPriority()) {
            return false;
        }
        if (getRetryCount() != other.getRetryCount()) {
            return false;
        }
        AdWorker thisWorker = getWorker();
        AdWorker otherWorker = other.getWorker();
        // Two nulls count as equal, and exactly one null counts as unequal. The remaining
        // reference fields below use the same pattern.
        if (thisWorker == null ? otherWorker != null : !thisWorker.equals(otherWorker)) {
            return false;
        }
        String thisName = getName();
        String otherName = other.getName();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
            return false;
        }
        IAdListener2 thisListener = getListener();
        IAdListener2 otherListener = other.getListener();
        if (thisListener == null ? otherListener != null : !thisListener.equals(otherListener)) {
            return false;
        }
        Context thisContext = getContext();
        Context otherContext = other.getContext();
        if (thisContext == null ? otherContext != null : !thisContext.equals(otherContext)) {
            return false;
        }
        AdWorkerParams thisParams = getParams();
        AdWorkerParams otherParams = other.getParams();
        if (thisParams == null ? otherParams != null : !thisParams.equals(otherParams)) {
            return false;
        }
        String thisScene = getScene();
        String otherScene = other.getScene();
        if (thisScene == null ? otherScene != null : !thisScene.equals(otherScene)) {
            return false;
        }
        String thisTag = getTag();
        String otherTag = other.getTag();
        if (thisTag == null ? otherTag != null : !thisTag.equals(otherTag)) {
            return false;
        }
        return true;
    }

    /**
     * Folds in the fields in the same order equals compares them, so equal configs always get
     * equal hashes. For priority 2 and retryCount 1, the first two steps give 1*59+2=61, then
     * 61*59+1=3600. Each of the seven reference fields then adds its hash, or 43 when it is null.
     */
    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        result = result * prime + getPriority();
        result = result * prime + getRetryCount();
        AdWorker worker = getWorker();
        result = result * prime + (worker == null ? 43 : worker.hashCode());
        String name = getName();
        result = result * prime + (name == null ? 43 : name.hashCode());
        IAdListener2 listener = getListener();
        result = result * prime + (listener == null ? 43 : listener.hashCode());
        Context context = getContext();
        result = result * prime + (context == null ? 43 : context.hashCode());
        AdWorkerParams params = getParams();
        result = result * prime + (params == null ? 43 : params.hashCode());
        String scene = getScene();
        result = result * prime + (scene == null ? 43 : scene.hashCode());
        String tag = getTag();
        result = result * prime + (tag == null ? 43 : tag.hashCode());
        return result;
    }

    /**
     * Feeds both equals and hashCode, as every getter here does, so overriding a getter in a
     * subclass changes equality as well.
     */
    public int getRetryCount() {
        int retryCount = this.retryCount;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public int getPriority() {
        int priority = this.priority;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return priority;
    }

    public AdWorker getWorker() {
        AdWorker worker = this.worker;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return worker;
    }

    public String getScene() {
        String scene = this.scene;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return scene;
    }

    /**
     * Accepts any AdLoadConfig, including subclasses. A subclass that adds fields should override
     * this method so that equals stays symmetric.
     */
    protected boolean canEqual(Object o) {
        boolean result = o instanceof AdLoadConfig;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public void setPriority(int priority) {
        this.priority = priority;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getName() {
        String name = this.name;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return name;
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public Context getContext() {
        Context context = this.context;
        for (int i = 0; i < 10; i++) {}
        return context;
    }

    public void setName(String name) {
        this.name = name;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Nullable
    public IAdListener2 getListener() {
        IAdListener2 listener = this.listener;
        for (int i = 0; i < 10; i++) {}
        return listener;
    }

    public void setTag(String tag) {
        this.tag = tag;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public String getTag() {
        String tag = this.tag;
        for (int i = 0; i < 10; i++) {}
        return tag;
    }

    public void setListener(@Nullable IAdListener2 listener) {
        this.listener = listener;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setScene(String scene) {
        this.scene = scene;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setContext(Context context) {
        this.context = context;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public AdWorkerParams getParams() {
        AdWorkerParams params = this.params;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return params;
    }

    /**
     * Interleaves text from StringDecoder.decode with every field read through its getter. String
     * concatenation prints a null field as "null" instead of throwing.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + getWorker()
                + StringDecoder.decode("") + getPriority() + StringDecoder.decode("")
                + getName() + StringDecoder.decode("") + getListener()
                + StringDecoder.decode("") + getContext() + StringDecoder.decode("")
                + getParams() + StringDecoder.decode("") + getScene()
                + StringDecoder.decode("") + getRetryCount() + StringDecoder.decode("")
                + getTag() + StringDecoder.decode("");
    }
}
