/*
 * Registers and unregisters ProcessStateListener instances; the order and timing of notifications
 * are left to implementations.
 */
package unnamed;

/**
 * 可注册进程前后台监听的对象
 */
public interface ProcessStateObservable {

    void addListener(ProcessStateListener listener);

    void removeListener(ProcessStateListener listener);
}
