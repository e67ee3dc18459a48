/*
 * Callback attached when a web page is opened; onClose is its only method.
 */
package unnamed;

/**
 * 打开网页时附带的关闭回调：网页关闭时执行
 */
public interface LaunchConfig {

    void onClose();
}
