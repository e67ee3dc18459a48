package unnamed;

/**
 * A callback that takes no value and hands back a result (the app's no-argument lambda type).
 */
public interface UnitCallback<R> {
    R invoke();
}
