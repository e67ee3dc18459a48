/*
 * Null-safe equality: the same reference, or both null, gives true; otherwise the result comes
 * from o1.equals(o2).
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ObjectUtils {
    /**
     * Object比较
     */
    public static boolean equalsNullSafe(@Nullable Object o1, @Nullable Object o2) {
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }
}
