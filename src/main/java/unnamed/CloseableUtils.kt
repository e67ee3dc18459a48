/*
 * Closes a nullable AutoCloseable; when an exception is already pending, a failure from close is
 * added to it as suppressed instead of being thrown.
 */
@file:JvmName("CloseableUtils")

package unnamed

@Suppress("NOTHING_TO_INLINE")
@SinceKotlin("1.2")
@PublishedApi
internal inline fun AutoCloseable?.closeAndAddSuppressed(exception: Throwable?) {
    if (this == null) return
    if (exception == null) {
        close()
    } else {
        try {
            close()
        } catch (closeException: Throwable) {
            exception.addSuppressed(closeException)
        }
    }
}
