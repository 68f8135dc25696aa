/*
 * Null-safe emptiness check; a string of spaces does not count as empty.
 */
package app.payment.sdk.common.utils;

public final class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
