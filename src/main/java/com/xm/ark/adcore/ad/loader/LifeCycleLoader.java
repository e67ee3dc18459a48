/*
 * Gives ad loaders lifecycle hooks tied to an Activity. preDoShow rebinds one lazily created
 * observer to the activity through LifecycleBinder, and each lifecycle event is forwarded to a
 * matching overridable no-op hook. After showing, postDoShow hands removeObserver to
 * ViewObserverHelper for the ad's root view, but only for listed source types. The same observer
 * object is used for every bind and unbind, and the current binding is held in observable.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.xm.ark.adcore.ad.controller.ViewObserverHelper;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.LifecycleBinder;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

public abstract class LifeCycleLoader {

    /**
     * Default log tag, used only when the instance is not an AdLoader.
     */
    private String tag = StringDecoder.decode("");
    protected LifecycleBinder.Binding observable;
    protected LifecycleObserver lifecycleObserver;

    /**
     * Each handler resolves the log tag and then calls the protected hook of the same event, so
     * subclasses override the hooks rather than these handlers.
     */
    private void handlerOnCreate() {
        tag();
        String preLog = this + StringDecoder.decode("");
        onCreate();
    }
    private void handlerOnDestroy() {
        tag();
        String preLog = this + StringDecoder.decode("");
        onDestroy();
    }
    private void handlerOnPause() {
        tag();
        String preLog = this + StringDecoder.decode("");
        onPause();
    }
    private void handlerOnResume() {
        tag();
        String preLog = this + StringDecoder.decode("");
        onResume();
    }

    private void handlerOnStart() {
        tag();
        String preLog = this + StringDecoder.decode("");
        onStart();
    }
    private void handlerOnStop() {
        tag();
        String preLog = this + StringDecoder.decode("");
        onStop();
    }

    private String tag() {
        String tag = this.tag;
        if (this instanceof AdLoader) {
            tag = ((AdLoader) this).AD_LOG_TAG;
        }
        return tag;
    }

    /**
     * For the given special source types, removes the lifecycle observer through a helper bound to the root view.
     *
     * @param rootView     root view of the shown ad
     * @param sourceType   source type of the ad
     * @param adSourceType source types that need this handling
     */
    protected void checkAndRemoveInSpecialType(ViewGroup rootView, int sourceType, AdSourceType[] adSourceType) {
        // adSourceType must be non-null because the enhanced for loop throws on a null array; an
        // empty array means no type is special and nothing happens.
        boolean isSpecial = false;
        for (AdSourceType srcItem : adSourceType) {
            if (srcItem.getType() == sourceType) {
                isSpecial = true;
                break;
            }
        }
        if (isSpecial && rootView != null) {
            // removeObserver is passed as a method reference, so this method itself does not
            // unbind; the helper decides when the callback runs.
            ViewObserverHelper.attachToView(rootView, null, this::removeObserver);
        }
    }

    protected LifecycleObserver getLifecycleObserver() {
        // Created once and cached, so removeObserver unbinds exactly the instance that
        // reInitObservable bound.
        if (lifecycleObserver == null) {
            lifecycleObserver = new AutoUnregisterLifeObserver() {
                @Override
                public void onDestroy() {
                    handlerOnDestroy();
                }

                @Override
                public void onCreate() {
                    handlerOnCreate();
                }

                @Override
                public void onPause() {
                    handlerOnPause();
                }

                @Override
                public void onResume() {
                    handlerOnResume();
                }

                @Override
                public void onStart() {
                    handlerOnStart();
                }

                @Override
                public void onStop() {
                    handlerOnStop();
                }

            };
        }
        return lifecycleObserver;
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void postDoShow(ViewGroup rootView, int sourceType, AdSourceType[] adSourceType) {
        checkAndRemoveInSpecialType(rootView, sourceType, adSourceType);
    }

    protected void preDoShow(Activity activity) {
        reInitObservable(activity);
    }

    protected void reInitObservable(Activity activity) {
        // Unbinding first keeps one loader from being bound twice. For a null or destroyed
        // activity no new binding is made, and observable keeps its previous value.
        removeObserver();
        if (activity != null && !activity.isDestroyed()) {
            observable = LifecycleBinder.bind(activity, getLifecycleObserver());
        }
    }

    protected void removeObserver() {
        if (observable != null) {
            String preLog = StringDecoder.decode("");
            // observable is not cleared after unbinding, so it still refers to the last binding.
            observable.unbind(getLifecycleObserver());
        }
    }
}
