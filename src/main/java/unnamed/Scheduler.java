package unnamed;

/**
 * 安排一次延时上报
 */
public interface Scheduler {

    /**
     * @param reason 1 启动，2 缓存达到阈值，3 新事件
     */
    void schedule(int reason);
}
