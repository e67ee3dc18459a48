package unnamed;

/**
 * A callback that takes one value and hands back a result (the app's one-argument lambda type).
 */
public interface IntCallback<P, R> {
    R invoke(P value);
}
