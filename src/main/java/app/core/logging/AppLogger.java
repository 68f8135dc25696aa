/*
 * Shared singleton over android.util.Log. error, debug, info and log write at the e, d, i and v
 * levels, passing the tag unchanged and the message through String.valueOf.
 */
package app.core.logging;

import android.util.Log;

/**
 * Writes to the platform log. A null message is logged as "null", since Log rejects null.
 */
public final class AppLogger {

    public static final AppLogger instance = new AppLogger();

    public static AppLogger getInstance() {
        return instance;
    }

    public void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
