/*
 * Reads two device values from system services: the memory available right now, from
 * ActivityManager, as the decimal text of a byte count (2 GiB gives "2147483648"), and the active
 * network's type name, from ConnectivityManager. Both methods keep no state and query the service
 * on every call.
 */
package app.event;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device readings attached to each analytics event.
 */
public final class DeviceState {

    /**
     * Available memory in bytes, as text.
     */
    public static String getMemoryAvailable(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return String.valueOf(memoryInfo.availMem);
    }

    /**
     * The active network's type name, e.g. "WIFI", or "NONE" when there is none.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null ? networkInfo.getTypeName() : "NONE";
    }
}
