/*
 * Immutable value object: the script is fixed at construction and only read afterwards.
 */
package unnamed;

/**
 * 发给 H5 页面执行的脚本
 */
public class PageEvent {

    private final String script;

    public PageEvent(String script) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }
}
