package unnamed;

/**
 * Receives the current network's data usage: its kind, the operator or network name, the text of what
 * is left, and whether it runs low.
 */
public interface UsageCallback {
    void onUsageChanged(String key, String operatorName, String value, boolean low);
}
