// Stand-in for Crashlytics (not served by any registry): a plain stand-in of the crash and analytics service that only logs.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * The crash reporter. Here it only logs with android.util.Log: nothing is sent and nothing is
 * written.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
