/*
 * Turns an ActionBarButtonList into title bar views. setupButtons first empties the previously
 * filled container through destroy. It then adds an ImageView loaded by Glide for each button with
 * a non-empty icon, or a TextView with its text otherwise. Each view's click passes the button's
 * callback to UrlBuilder.callJs with the given web view. The container is remembered so the next
 * setup or destroy can clear it.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.web.UrlBuilder;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

/**
 * 把网页设置的按钮放到标题栏
 */
public class ActionBarButtonController {

    private final Context context;
    /**
     * The last container passed to setupButtons; destroy sets it back to null, so a second destroy
     * does nothing.
     */
    private LinearLayout container;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void setupButtons(ActionBarButtonList list, LinearLayout container, ObservableWebView webView) {
        // Clearing first means a repeated setup replaces the old buttons instead of appending to
        // them.
        destroy();
        // The container is stored before the null checks, so a later destroy still empties it even
        // when the list was empty.
        this.container = container;
        if (list == null || list.buttons == null || container == null) {
            return;
        }
        for (ActionBarButtonList.Button button : list.buttons) {
            if (button == null) {
                continue;
            }
            // When a button has both an icon and text, only the icon is shown.
            if (!TextUtils.isEmpty(button.icon)) {
                ImageView icon = new ImageView(context);
                Glide.with(context).load(button.icon).into(icon);
                icon.setOnClickListener(v -> UrlBuilder.callJs(webView, button.callback));
                container.addView(icon);
            } else {
                TextView text = new TextView(context);
                text.setText(button.text);
                text.setOnClickListener(v -> UrlBuilder.callJs(webView, button.callback));
                container.addView(text);
            }
        }
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
