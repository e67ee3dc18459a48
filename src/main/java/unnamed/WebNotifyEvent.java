/*
 * An immutable bus message that pairs an integer code with a string payload, both set once in the
 * constructor.
 */
package unnamed;

/**
 * EventBus 消息：通知网页容器（what == 0 时 data 为目标网页的唯一标识）
 */
public class WebNotifyEvent {
    private final int what;
    private final String data;

    public WebNotifyEvent(int what, String data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getData() {
        return data;
    }
}
