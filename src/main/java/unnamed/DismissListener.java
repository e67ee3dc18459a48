package unnamed;

/**
 * Told when a window is dismissed.
 */
public interface DismissListener {
    void onDismiss();
}
