/*
 * Foreground and background listener: implementers supply onConfigChanged, and
 * onProcessStateChanged forwards the same flag to it.
 */
package unnamed;

/**
 * 进程前后台切换的监听
 */
public interface ProcessStateListener {

    /**
     * @param foreground 进程是否回到前台
     */
    void onConfigChanged(boolean foreground);

    default void onProcessStateChanged(boolean foreground) {
        onConfigChanged(foreground);
    }
}
