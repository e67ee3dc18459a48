/*
 * Single-method callback that receives one value of type T, so it can be written as a lambda.
 */
package unnamed;

@FunctionalInterface
public interface ValueConsumer<T> {

	void accept(T value);
}
