package unnamed;

/**
 * Runs once a permission is granted.
 */
public interface GrantCallback {
    void onGranted();
}
