/*
 * Keeps the current page name in one static field. setCurrent turns null into an empty string, so
 * current never returns null.
 */
package unnamed;

/**
 * 统计事件所在的当前页面
 */
public class StatContext {

    private static String currentPage = "";

    public static String current() {
        return currentPage;
    }

    static void setCurrent(String page) {
        currentPage = page != null ? page : "";
    }
}
