/*
 * An immutable bus message carrying one integer code, fixed at construction.
 */
package unnamed;

/**
 * EventBus 消息：用户身份变化（what == 1 为登录）
 */
public class UserIdentifyEvent {
    private final int what;

    public UserIdentifyEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
