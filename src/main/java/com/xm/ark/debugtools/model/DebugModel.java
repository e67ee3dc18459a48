/*
 * A titled debug module. When opened, it either runs its click action or lists its items as
 * "title：value" rows in a dialog and hands a tapped item the activity. Items are kept in append
 * order, and nulls are skipped.
 */
package com.xm.ark.debugtools.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试模块：标题加一组调试项；也可以只是一个点击动作
 */
public class DebugModel {

    private final String title;
    private final Runnable onClick;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(String title, Runnable onClick) {
        this.title = title;
        this.onClick = onClick;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable onClick) {
        return new DebugModel(title, onClick);
    }

    public DebugModel appendItem(DebugModelItem item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 有点击动作时执行动作，否则列出各调试项（标题：值），点一项交给该项处理
     */
    public void open(Activity activity) {
        // A click action takes precedence, so items appended to a model built with an action are
        // never listed.
        if (onClick != null) {
            onClick.run();
            return;
        }
        String[] lines = new String[items.size()];
        for (int i = 0; i < lines.length; i++) {
            // Values are read once as the dialog is built, e.g. title "uid" and value "42" show
            // "uid：42"; a later change appears only when the model is reopened.
            lines[i] = items.get(i).getTitle() + "：" + items.get(i).getValue();
        }
        // With no items the dialog shows only its title; the tapped row index selects the item in
        // append order.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(lines, (dialog, which) -> items.get(which).onClick(activity))
                .show();
    }
}
