/*
 * Static hooks around ad source loads; reportRequestStart and reportLoadResult have empty bodies
 * and discard every argument.
 */
package unnamed;

/**
 * 广告源请求的开始/结果事件。本版本没有拦截规则：checkLoadBlocked总是放行（0）。
 */
public class LoadEventReporter {

    public static void reportRequestStart(String sessionId, String positionId, String sourceType) {
    }

    public static void reportLoadResult(String sessionId, String positionId, String sourceType, int code, String message) {
    }

    /**
     * @return 0表示放行，否则为拦截原因码
     */
    public static int checkLoadBlocked(String positionId, String sourceType, String crowdId, boolean bidding, boolean zeroEcpm) {
        // Every argument, including bidding and zeroEcpm, is ignored.
        return 0;
    }
}
