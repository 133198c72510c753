// Stand-in for Crashlytics Answers (not served by any registry): a plain stand-in of the crash and analytics service that only logs.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * The analytics kit. Here it only logs the events with android.util.Log: nothing is sent and
 * nothing is written.
 */
public class Answers extends Kit {

    private static final String TAG = "Answers";
    private static Answers instance;

    public static synchronized Answers getInstance() {
        if (instance == null) instance = new Answers();
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.toString());
    }
}
