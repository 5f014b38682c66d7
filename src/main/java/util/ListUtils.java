/*
 * Null-safe test: both null and an empty collection count as empty.
 */
package util;

import java.util.Collection;

public class ListUtils {
    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
