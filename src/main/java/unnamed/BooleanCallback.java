/*
 * Single-method callback for a yes/no result, so a lambda can implement it.
 */
package unnamed;

/**
 * 回调一个是/否结果
 */
public interface BooleanCallback {
    void onResult(boolean result);
}
