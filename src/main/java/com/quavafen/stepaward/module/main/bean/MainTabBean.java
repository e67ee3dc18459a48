/*
 * Plain bean filled through its setters. The type code decides how a tab is built, and id, url or
 * style is read according to that type.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * 主界面底部的一个标签
 * type 1：应用自带页面（按 id）；2：路由或网页（按 url）；3：不建页面；4：空页面（点击打开 style）
 */
public class MainTabBean {

    private int id;
    private int type;
    /**
     * Kept exactly as given; this bean does no ordering of its own.
     */
    private int index;
    private String title;
    private String url;
    private String style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
