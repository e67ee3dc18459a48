/*
 * Builds a debug panel for trying ads by hand, with three editable entries that each take an ad
 * code and one copyable entry that shows the ad log. A code entered in the first entry opens
 * SplashTestActivity, one entered in the third opens FeedTestDialogActivity, and one entered in
 * the second builds an AdWorker in the shared adWorker field and preloads it, showing the ad once
 * it loads. The info entry reads its text from that same adWorker, and the load callbacks call the
 * entry's update listener so it refreshes after a load or a failure. All four entries are made in
 * the constructor, so showDebugPanel only groups them into a model and shows it.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.DebugChain;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

class AdShowDebug {
    private DebugModelItem splashItem;
    private DebugModelItem adRequestItem;
    private DebugModelItem feedItem;
    /**
     * Final and typed as the copy item so the request callbacks can reach getUpdateListener; those
     * callbacks read this field only when they fire, which is after the constructor has assigned
     * it.
     */
    private final DebugModelItemCopyFac.DebugModelItemCopy adInfoItem;

    /**
     * Used as the Context for the request toasts and for launching the feed test screen, instead
     * of the Context passed to onChangeValue.
     */
    private Activity activity;

    /**
     * Null until a code is entered in the request entry; each new code replaces it with a fresh
     * worker, and adInfoItem reads whichever worker is current.
     */
    private AdWorker adWorker;

    AdShowDebug(Activity activity) {
        this.activity = activity;
        // Splash entry: the value typed in is passed straight to SplashTestActivity as the ad
        // code.
        this.splashItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                String s = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return s;
            }

            @Override
            public String defaultValue() {
                String s = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return s;
            }

            @Override
            public boolean onChangeValue(Context context, String s) {
                try {
                    SplashTestActivity.start(context, s);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return false;
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }

        });

        // Request entry: loads an ad for the typed code outside any test screen and reports the
        // outcome through toasts and the info entry.
        this.adRequestItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                String s = StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return s;
            }

            @Override
            public String defaultValue() {
                String s = StringDecoder.decode("");
                for (int i = 0; i < 10; i++) {}
                return s;
            }

            @Override
            public boolean onChangeValue(Context context, String s) {
                try {
                    // Built on the application context with no AdWorkerParams, so no banner
                    // container is given; a failure here or in preload makes the method return
                    // false.
                    adWorker = new AdWorker(Utils.getApp(),
                            new SceneAdRequest(s),
                            null, new AdEventListener() {
                        @Override
                        public void onAdFailed(String message) {
                            super.onAdFailed(message);
                            // Shows the failure text after a fixed prefix, then refreshes the info
                            // entry so it picks up the worker's log for this failure.
                            Toast.makeText(activity, StringDecoder.decode("") + message, Toast.LENGTH_SHORT).show();
                            adInfoItem.getUpdateListener().update();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Shows the ad on whatever activity is currently on top, which need
                            // not be the activity held in the field.
                            adWorker.showOnActivity(ActivityUtils.getTopActivity());
                            adInfoItem.getUpdateListener().update();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onAdShowFailed() {
                            super.onAdShowFailed();
                            // A show failure only raises a toast; unlike load and failure, it does
                            // not refresh the info entry.
                            Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    });
                    // Only starts loading; the ad is shown later from onAdLoaded, so a true return
                    // means the request began, not that an ad appeared.
                    adWorker.preload();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return false;
                }
                if (Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                return true;
            }
        });

        // Feed entry: the typed code becomes the ad code for FeedTestDialogActivity.
        this.feedItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {

            @Override
            public String showTitle() {
                String s = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return s;
            }

            @Override
            public String defaultValue() {
                String s = StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return s;
            }

            @Override
            public boolean onChangeValue(Context context, String adcode) {
                try {
                    // Started from the held activity rather than the callback's context; any
                    // exception makes the method return false.
                    FeedTestDialogActivity.start(activity, adcode);
                } catch (Exception e) {
                    e.printStackTrace();
                    for (int i = 0; i < 10; i++) {}
                    return false;
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return true;
            }

        });

        // Read-only entry whose text is the current worker's log, refreshed by the request
        // callbacks.
        this.adInfoItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                String s = StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return s;
            }

            @Override
            public String defaultValue() {
                // Before any request has been made this returns an empty string; afterwards it
                // returns the log of the most recently built worker.
                if (adWorker != null) {
                    String s = adWorker.getLogText();
                    for (int i = 0; i < 10; i++) {}
                    return s;
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return "";
            }

        });
    }

    /**
     * Entries appear in the order they are appended: splash, feed, request, then info; a fresh
     * DebugChain is built on each call.
     */
    public void showDebugPanel() {
        DebugChain.with(Utils.getApp())
                .addModel(DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                        .appendItem(splashItem)
                        .appendItem(feedItem)
                        .appendItem(adRequestItem)
                        .appendItem(adInfoItem))
                .show();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
