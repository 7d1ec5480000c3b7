// Stand-in for Umeng's crash-report service (com.umeng.umsdk:apm), whose server can't be had: the
// served SDK refreshes its settings from that server and, failing, retries at once without end,
// leaving a socket open each time until the app runs out of files; its native crash library is
// built for Android devices only. Here a custom log (an exception the app reports) goes to the
// log, with the id that the registered callback gives.
package com.umeng.umcrash;

import android.util.Log;

public final class UMCrash {
    private static final String TAG = "UMCrash";
    private static UMCrashCallback mUMCrashCallback;

    private UMCrash() {
    }

    public static void registerUMCrashCallback(UMCrashCallback callback) {
        mUMCrashCallback = callback;
    }

    public static void generateCustomLog(String message, String type) {
        String user = mUMCrashCallback == null ? "" : mUMCrashCallback.onCallback();
        Log.w(TAG, type + " [" + user + "]: " + message);
    }
}
