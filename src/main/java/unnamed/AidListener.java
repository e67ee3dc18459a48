/*
 * Callback through which the host receives a result code and the aid value.
 */
package unnamed;

/**
 * 风控设备标识（aid）变化时通知宿主
 */
public interface AidListener {

    void onAidResult(int resultCode, String aid);
}
