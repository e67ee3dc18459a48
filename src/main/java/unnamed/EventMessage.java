/*
 * Immutable EventBus payload that pairs an int code with a StringPair; both are set in the
 * constructor.
 */
package unnamed;

/**
 * EventBus 消息：发给网页的一条广播（what == 0），data 为 (名称, 内容)
 */
public class EventMessage {

    private final int what;
    private final StringPair data;

    public EventMessage(int what, StringPair data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public StringPair getData() {
        return data;
    }
}
