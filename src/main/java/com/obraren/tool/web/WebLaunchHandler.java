/*
 * Launch handler that opens http or https content with an ACTION_VIEW intent and returns false for
 * anything else, including null input or no app to show it, so the caller can try another handler.
 */
package com.obraren.tool.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.JsonActionHandler;

/**
 * 跳转内容本身是网页地址（http/https）时用浏览器打开，否则交给下一个节点
 */
public class WebLaunchHandler extends JsonActionHandler {

    @Override
    public boolean handleLaunch(Context context, String content) {
        if (context == null || content == null) {
            return false;
        }
        // Trimmed first so surrounding spaces do not hide the scheme; the scheme check ignores
        // case, so HTTPS also passes.
        Uri uri = Uri.parse(content.trim());
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed when context is not an activity, since starting an activity from another context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
