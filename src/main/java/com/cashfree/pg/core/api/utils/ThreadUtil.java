/*
 * Queues a runnable on the main looper; it runs later even when called from the main thread.
 */
package com.cashfree.pg.core.api.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
