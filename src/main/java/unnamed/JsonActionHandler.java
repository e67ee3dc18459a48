/*
 * Base of a chain of responsibility for landing-page and jump content. doLaunch tries this node's
 * handlers, then passes the same context and content to the next node, and stops at the first node
 * that returns true. Handlers are tried in a fixed order and the first true result ends the
 * search. A subclass that overrides two of them therefore reaches the later one only when the
 * earlier one returns false.
 */
package unnamed;

import android.content.Context;

/**
 * 落地页/跳转协议的责任链节点：本节点能处理就处理，否则交给下一个节点。
 * 各节点只覆写下面的一个处理方法（不同节点的处理方法名字不同）。
 */
public abstract class JsonActionHandler {

    /**
     * Null marks the end of the chain; once doLaunch reaches it without a match, the whole call
     * returns false.
     */
    private JsonActionHandler next;

    public void setNext(JsonActionHandler next) {
        this.next = next;
    }

    /**
     * 从本节点开始处理，返回是否有节点处理了该内容
     */
    public boolean doLaunch(Context context, String content) {
        if (handleContent(context, content)) {
            return true;
        }
        return next != null && next.doLaunch(context, content);
    }

    private boolean handleContent(Context context, String content) {
        return handle(context, content)
                || handleAction(context, content)
                || handleAdJson(context, content)
                || handleSignInDialog(context, content)
                || handleJson(context, content)
                || handleLaunch(context, content)
                || handleScheme(context, content)
                || handleSchemeUrl(context, content);
    }

    public boolean handle(Context context, String content) {
        return false;
    }

    public boolean handleAction(Context context, String content) {
        return false;
    }

    public boolean handleAdJson(Context context, String content) {
        return false;
    }

    public boolean handleSignInDialog(Context context, String content) {
        return false;
    }

    public boolean handleJson(Context context, String content) {
        return false;
    }

    public boolean handleLaunch(Context context, String content) {
        return false;
    }

    public boolean handleScheme(Context context, String content) {
        return false;
    }

    public boolean handleSchemeUrl(Context context, String content) {
        return false;
    }
}
