/*
 * Plain holder for the title bar buttons a page defines: a list whose entries each hold text, an
 * icon string and a JS callback.
 */
package com.xm.ark.adcore.web.actionbarbutton.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 网页设置的标题栏按钮：文字或图标，点击时调用网页中的JS
 */
@Keep
public class ActionBarButtonList {

    public List<Button> buttons;

    @Keep
    public static class Button {
        public String text;
        public String icon;
        public String callback;
    }
}
