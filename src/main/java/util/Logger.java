/*
 * Sends debug messages to the Android log under the fixed tag "Logger"; the instance's tag field
 * plays no part in debug. decode turns an id into "k" followed by its absolute value.
 */
package util;

import android.util.Log;

/**
 * Debug log of the app. The app's own strings stand under numeric ids; decode gives the token of
 * an id, the same for the same id.
 */
public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static String decode(long id) {
        // For example, -7 gives "k7"; Long.MIN_VALUE keeps its minus sign because Math.abs cannot
        // negate it.
        return "k" + Math.abs(id);
    }

    public static void debug(String message) {
        Log.d("Logger", message);
    }
}
