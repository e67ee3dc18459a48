/*
 * Runs a CheckChain over the given activity once, at construction, and later shows a four-entry
 * copyable panel built from what it found. The first entry lists every result, the second shows
 * StandardManager.getStandardInfo, and the last two split checkManager.getErrors by code: errors
 * whose code is Integer.MIN_VALUE go to the critical entry, and all others go to the hint entry.
 * All three lists share one format, where each result sits on its own line, prefixed by its name
 * and a separator when the name is not empty, and the whole text is trimmed. Because check runs
 * only in the constructor, the panel reflects the state at that moment, however many times it is
 * shown.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.debug.check.CheckChain;
import com.xm.ark.debug.check.CheckResult;
import com.xm.ark.debugtools.DebugChain;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.standard.StandardManager;
import com.obraren.step_obraren.StringDecoder;

class CheckShowDebug {

    /**
     * One chain per instance; it holds the results and errors that the panel entries read when
     * they build their text.
     */
    private final CheckChain checkManager = CheckChain.create();

    public CheckShowDebug(Activity activity) {
        // The check has to run here, before showCheckPanel, so that getResults and getErrors have
        // something to return.
        checkManager.check(activity);
    }

    /**
     * Builds four new entries on every call and shows them in one model titled by a decoded
     * string.
     */
    void showCheckPanel() {
        DebugModelItem checkResult = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        String s = StringDecoder.decode("");
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return s;
                    }

                    @Override
                    public String defaultValue() {
                        // Example: results ("", "A") and ("net", "ok") build "\nA\nnet" +
                        // separator + "ok", and trim drops the leading newline; an empty result
                        // list yields "".
                        StringBuilder builder = new StringBuilder();
                        for (CheckResult result : checkManager.getResults()) {
                            // TextUtils.isEmpty treats null and "" alike, so an unnamed result is
                            // written as its value alone, with no separator.
                            if (TextUtils.isEmpty(result.name)) {
                                builder.append('\n');
                                builder.append(result.value);
                            } else {
                                builder.append('\n');
                                builder.append(result.name);
                                builder.append(StringDecoder.decode(""));
                                builder.append(result.value);
                            }
                        }
                        String s = builder.toString().trim();
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return s;
                    }

                });
        DebugModelItem systemInfo = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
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
                // System information comes straight from StandardManager, with no formatting
                // applied.
                String s = StandardManager.getStandardInfo();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return s;
            }
        });
        DebugModelItem criticalError = new DebugModelItemCopyFac()
                .create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        String s = StringDecoder.decode("");
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return s;
                    }

                    @Override
                    public String defaultValue() {
                        StringBuilder builder = new StringBuilder();
                        for (CheckResult result : checkManager.getErrors()) {
                            // Keeps only errors whose code is Integer.MIN_VALUE; these form the
                            // critical list.
                            if (result.code != Integer.MIN_VALUE) {
                                continue;
                            }
                            // Same line format as the full result list above.
                            if (TextUtils.isEmpty(result.name)) {
                                builder.append('\n');
                                builder.append(result.value);
                            } else {
                                builder.append('\n');
                                builder.append(result.name);
                                builder.append(StringDecoder.decode(""));
                                builder.append(result.value);
                            }
                        }
                        String s = builder.toString().trim();
                        for (int i = 0; i < 10; i++) {}
                        return s;
                    }
                });
        DebugModelItem hint = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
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
                StringBuilder builder = new StringBuilder();
                for (CheckResult result : checkManager.getErrors()) {
                    // The exact opposite of the critical filter, so each error lands in one of the
                    // two entries and never in both.
                    if (result.code == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(result.name)) {
                        builder.append('\n');
                        builder.append(result.value);
                    } else {
                        builder.append('\n');
                        builder.append(result.name);
                        builder.append(StringDecoder.decode(""));
                        builder.append(result.value);
                    }
                }
                String s = builder.toString().trim();
                for (int i = 0; i < 10; i++) {}
                return s;
            }
        });

        // Panel order: all results, system info, critical errors, then hints.
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                .appendItem(checkResult)
                .appendItem(systemInfo)
                .appendItem(criticalError)
                .appendItem(hint);
        DebugChain.with(Utils.getApp())
                .addModel(debugModel)
                .show();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
