/*
 * Thin wrappers over android.util.Log; every overload but one uses the FastCharge tag, and the
 * tests match these messages through ShadowLog.
 */
package o;

import android.util.Log;

public class Logger {
    private static final String TAG = "FastCharge";

    public static void logDebug(Throwable throwable) {
        // Logs an empty message; the throwable's stack trace carries the information.
        Log.d(TAG, "", throwable);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
