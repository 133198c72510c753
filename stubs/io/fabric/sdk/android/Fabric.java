// Stand-in for the Fabric SDK (not served by any registry): a plain stand-in of the crash and analytics service that only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Starts kits. Here it only logs their names: nothing is sent and nothing is written.
 */
public class Fabric {

    private static final String TAG = "Fabric";

    private Fabric() {
    }

    /**
     * Returns nothing; Fabric's with returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "with " + kit.getIdentifier());
        }
    }
}
