/*
 * Collects debug models and shows them over the current top activity. It shows nothing when there
 * is no activity or no model, opens a single model directly, and otherwise lists the titles in a
 * dialog where a tap opens the chosen model. create and with build the same chain; add, addModel
 * and addDebugModel are the same null-skipping append, and apply just calls show.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试菜单：一组调试模块，显示为列表；点一项打开该模块（有点击动作的执行动作）
 */
public class DebugChain extends DebugItem {

    private final Application application;
    /**
     * Insertion order is the order of the dialog rows, and the dialog's row index reads straight
     * from this list.
     */
    private final List<DebugModel> models = new ArrayList<>();

    private DebugChain(Application application) {
        this.application = application;
    }

    public static DebugChain create(Application application) {
        return new DebugChain(application);
    }

    public static DebugChain with(Application application) {
        return new DebugChain(application);
    }

    public DebugChain add(DebugModel model) {
        // Skipping null keeps each row index aligned with a real model.
        if (model != null) {
            models.add(model);
        }
        return this;
    }

    public DebugChain addModel(DebugModel model) {
        return add(model);
    }

    public DebugChain addDebugModel(DebugModel model) {
        return add(model);
    }

    public void apply() {
        show();
    }

    @Override
    public void show() {
        // The activity is looked up when show runs, so a chain built early attaches to whatever is
        // on top at that moment.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || models.isEmpty()) {
            return;
        }
        if (models.size() == 1) {
            // With exactly one model the chooser is skipped and that model opens at once.
            models.get(0).open(activity);
            return;
        }
        // Titles are copied in list order, so titles[i] and models.get(i) name the same model when
        // a row is tapped.
        String[] titles = new String[models.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = models.get(i).getTitle();
        }
        new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> models.get(which).open(activity))
                .show();
    }
}
