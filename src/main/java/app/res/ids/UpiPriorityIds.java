/*
 * Holds a single int identifier, assigned once in the static initializer.
 */
package app.res.ids;

public final class UpiPriorityIds {
    public static final int cf_upi_priority_apps;

    static {
        cf_upi_priority_apps = 2130903040;
    }
}
